package library.books

import li.Book

/**
 * Any error becomes bv.s_2.j(Book(null)) rather than failing the stream.
 */
internal class EmptyBookOnErrorMapper : (Throwable) -> bv.s_2<Book> {
    override fun invoke(t: Throwable): bv.s_2<Book> {
        return bv.s_2.j(Book(null))
    }

    companion object {
        val EMPTY_ON_ERROR = EmptyBookOnErrorMapper()
    }
}
