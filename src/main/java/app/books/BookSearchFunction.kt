/*
 * Adapts a three-argument search call to the parent's searchPublications, putting the search term
 * before the limit as that call expects.
 */
package app.books

import books.BookPage
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.Single

class BookSearchFunction(private val parent: CatalogServiceImpl) :
        Function3<Int, String?, NewspaperFilter, Single<BookPage>> {

    override fun invoke(limit: Int, searchTerm: String?, filter: NewspaperFilter): Single<BookPage> {
        return parent.searchPublications(searchTerm, limit, filter)
    }
}
