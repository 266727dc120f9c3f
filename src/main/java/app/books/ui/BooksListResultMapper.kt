/*
 * Maps a loaded book page to a successful resource holding a search item built from the filter,
 * the page title and its books.
 */
package app.books.ui

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.dialogs.Resource
import books.BookItem
import books.BookPage

class BooksListResultMapper(private val filter: NewspaperFilter) : (BookPage) -> Resource<BookItem> {
    override fun invoke(bookPage: BookPage): Resource<BookItem> {
        return Resource.Success(
            BookItem.BooksSearchItem(filter, bookPage.title(), bookPage.books()),
            false
        )
    }
}
