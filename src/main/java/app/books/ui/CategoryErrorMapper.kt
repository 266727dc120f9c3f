/*
 * Serves as the fallback for a failed category load: it ignores the error and emits an empty,
 * untitled catalog section for that category and filter.
 */
package app.books.ui

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import books.BookItem
import app.search.Category
import io.reactivex.Single

class CategoryErrorMapper(private val category: Category, private val filter: NewspaperFilter) : (Throwable) -> Single<BookItem.CatalogSection> {
    override fun invoke(throwable: Throwable): Single<BookItem.CatalogSection> {
        return Single.just(BookItem.CatalogSection(category, emptyList(), null, filter))
    }
}
