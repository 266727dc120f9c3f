package app.books.ui

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.books.model.BookItem
import app.books.model.Category
import bv.s_2

class CategoryErrorMapper(private val category: Category, private val filter: NewspaperFilter) : (Throwable) -> s_2<BookItem.CatalogSection> {
    override fun invoke(throwable: Throwable): s_2<BookItem.CatalogSection> {
        // A failed load becomes an empty, untitled section for the category instead of an error.
        return s_2.j(BookItem.CatalogSection(category, emptyList(), null, filter))
    }
}
