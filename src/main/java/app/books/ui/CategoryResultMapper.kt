/*
 * Turns a loaded book page into one category's catalog section, keeping the page's books, its
 * title and the filter used to load it.
 */
package app.books.ui

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import books.BookItem
import books.BookPage
import app.search.Category

class CategoryResultMapper(private val category: Category, private val filter: NewspaperFilter) : (BookPage) -> BookItem.CatalogSection {
    override fun invoke(bookPage: BookPage): BookItem.CatalogSection {
        return BookItem.CatalogSection(category, bookPage.books(), bookPage.title(), filter)
    }
}
