package reader

/** How an issue is read: as its printed pages or as the text of its articles. */
enum class ViewMode {
    PAGE_VIEW,
    TEXT_VIEW
}
