package app.mylibrary

import books.Book
import io.reactivex.Single

/**
 * The content step of opening a book (OpenBookFlow): the loaded book gets its content through the
 * opener. The book the flow started from is kept for the step's caller.
 */
class BookContentLoader(val opener: OpenBookHelper, val book: Book) : (Book) -> Single<Book> {
    override fun invoke(loaded: Book): Single<Book> = opener.loadContent(loaded)
}
