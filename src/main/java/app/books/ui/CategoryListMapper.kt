/*
 * Maps a loaded book page to a successful resource holding a catalog item with the filter, the
 * page title and its books.
 */
package app.books.ui

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import books.BookItem
import books.BookPage
import app.dialogs.Resource

class CategoryListMapper(private val filter: NewspaperFilter) : (BookPage) -> Resource<BookItem> {
    override fun invoke(bookPage: BookPage): Resource<BookItem> {
        return Resource.Success(
            BookItem.CatalogItem(
                filter,
                bookPage.title(),
                bookPage.books()
            ),
            false
        )
    }
}
