/*
 * Loads the first page of books for a fixed filter: when books are unavailable it returns an empty
 * page without a request, otherwise it searches with no term and a limit of 20.
 */
package app.books

import books.BookPage
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.Single

class BooksLoadFunction(
    private val parent: CatalogServiceImpl,
    private val filter: NewspaperFilter
) : Function1<Boolean, Single<BookPage>> {

    val limit: Int

    init {
        limit = 20
    }

    override fun invoke(isBooksAvailable: Boolean): Single<BookPage> {
        return if (!isBooksAvailable)
            Single.just(BookPage(null, null, null))
        else
            parent.searchPublications(null, limit, filter)
    }

}
