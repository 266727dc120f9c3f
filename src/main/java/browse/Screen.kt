package browse

/** The page the browse flow shows: the publications list or the search over them. */
enum class Screen {
    Publications,
    PublicationsSearch
}
