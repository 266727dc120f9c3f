package app.bookstore

import books.Book

/**
 * One page of a books search: the books found and the token that asks for the next page, null
 * when this page is the last.
 */
data class BooksSearchResult(
    val items: List<Book>,
    val continuationToken: String?
)
