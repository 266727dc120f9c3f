package books

import app.search.Category

/** A list of books with the category it was taken from (null: all categories). */
class BooksResult(private val items: List<Book>, private val category: Category? = null) {
    fun getItems(): List<Book> = items

    fun getCategory(): Category? = category
}
