/*
 * Wraps a loaded BookPage as a successful FilteredCatalog resource that carries the filter it was
 * built with, plus the page's title and books. The second Success argument is always false.
 */
package app.books.ui

import books.BookItem
import books.BookPage
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.dialogs.Resource

class FilterResultMapper(
    private val filter: NewspaperFilter,
) : (BookPage) -> Resource<BookItem.FilteredCatalog> {

    override fun invoke(bookPage: BookPage): Resource<BookItem.FilteredCatalog> =
        Resource.Success(
            BookItem.FilteredCatalog(
                newspaperFilter = filter,
                title = bookPage.title,
                books = bookPage.books,
            ),
            false
        )

}
