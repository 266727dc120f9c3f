package catalog

/** A book row of the publications catalog. */
data class BookItem(val id: Long)
