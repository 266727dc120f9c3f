package app.books.ui

import app.dialogs.Resource
import books.BookItem
import books.BookPage
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** The new releases' page as the books list's row of them, with the filter that loaded it. */
class NewsReleaseFilterMapper(private val filter: NewspaperFilter) : (BookPage) -> Resource<BookItem> {
    override fun invoke(bookPage: BookPage): Resource<BookItem> =
        Resource.Success(BookItem.CatalogItem(filter, bookPage.title(), bookPage.books()), false)
}
