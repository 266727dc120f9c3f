package app.catalog3

/** How a list of downloaded issues is laid out: a grid of covers or a list of rows. */
enum class DownloadViewMode {
    Grid,
    List
}
