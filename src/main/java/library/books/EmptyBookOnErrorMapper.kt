package library.books

import books.Book
import io.reactivex.Single

/**
 * Any error becomes Single.just(Book(null)) rather than failing the stream.
 */
internal class EmptyBookOnErrorMapper : (Throwable) -> Single<Book> {
    override fun invoke(t: Throwable): Single<Book> {
        return Single.just(Book(null))
    }

    companion object {
        val EMPTY_ON_ERROR = EmptyBookOnErrorMapper()
    }
}
