package app.books.ui

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.books.model.BookItem
import app.books.model.BookPage
import app.books.model.Category

class CategoryResultMapper(private val category: Category, private val filter: NewspaperFilter) : (BookPage) -> BookItem.CatalogSection {
    override fun invoke(bookPage: BookPage): BookItem.CatalogSection {
        // Each page becomes one section for this category and keeps the filter that loaded it.
        return BookItem.CatalogSection(category, bookPage.books(), bookPage.title(), filter)
    }
}
