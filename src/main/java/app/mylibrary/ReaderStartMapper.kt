/*
 * Ignores its input, loads the book's repository entry with the force flag and wraps it via
 * BookWrapMapper.
 */
package app.mylibrary

import books.Book

class ReaderStartMapper(val opener: OpenBookHelper, val book: Book, val force: Boolean) : (Unit) -> Any {
    override fun invoke(it: Unit): Any {
        return opener.bookRepository.loadEntry(book, force).map { BookWrapMapper(it) }
    }
}
