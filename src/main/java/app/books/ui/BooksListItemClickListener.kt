/*
 * Handles a click on a category section in the books list by asking the item view's listener to
 * open a catalog named name and filtered by the section's category ids. Nothing happens when the
 * view has no listener.
 */
package app.books.ui

import android.view.View
import com.evsanor.pressreader.android.books.BooksListItemView
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import books.BookItem

class BooksListItemClickListener(
    private val view: BooksListItemView,
    private val name: String,
    private val category: BookItem.CatalogSection
) : View.OnClickListener {
    override fun onClick(v: View?)
    {
        view.listener?.onCategoryClick(
           NewspaperFilters.create(name,
           NewspaperFilter.Options(NewspaperFilter.Options.Type.ALL, category.bookCategory.ids)))
    }
}
