/*
 * Pairs a given action dialog with the book fixed at construction, book first.
 */
package app.mylibrary

import books.Book

class BookPairMapper(val book: Book) : (OpenBookHelper.ActionDialog) -> Pair<Book, OpenBookHelper.ActionDialog> {
    override fun invoke(it: OpenBookHelper.ActionDialog): Pair<Book, OpenBookHelper.ActionDialog> = (book to it)
}
