package mi

/** The catalog's lists of books, by the category id the server files them under. */
enum class Category(val id: String) {
    featured("featured"),
    justadded("justadded"),
    newsrelease("newrelease")
}
