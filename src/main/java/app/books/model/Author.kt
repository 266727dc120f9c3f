package app.books.model

/** An author of a book; an inactive one has no books to list. */
data class Author(val id: String, val name: String?, val isActive: Boolean = true)
