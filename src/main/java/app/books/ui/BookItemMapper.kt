/*
 * Pairs one fixed book with each content availability value it receives.
 */
package app.books.ui

import books.Book
import books.ContentAvailability

class BookItemMapper(val book: Book) : (ContentAvailability) -> Pair<Book, ContentAvailability> {
    override fun invoke(it: ContentAvailability) = Pair(book, it)
}
