/*
 * Shares one click listener between two unrelated screens, with the type code choosing the action.
 * Type 0 asks a books list row's listener to open a catalog filtered by the row's category ids.
 * Any other value sends an open-link event with the bound item's URL to the about screen's view
 * model.
 */
package app.books.ui

import android.view.View
import com.evsanor.pressreader.android.books.BooksListItemView
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.ui.about.AboutAdapter
import com.evsanor.pressreader.android.ui.about.AboutFragment
import com.evsanor.pressreader.android.ui.about.AboutNavigationEvent
import books.BookItem

// type selects which of the shared click handlers this listener runs.
class ItemClickDispatcher(private val type: Int, private val target: Any, private val extra: Any) : View.OnClickListener {
    override fun onClick(v: View) { when(type) {
        // A target or extra that doesn't match the type code throws on the cast.
        0 -> { target as BooksListItemView; extra as BookItem.BookCategoryItem
            target.listener?.onCategoryClick(NewspaperFilters.create(
                extra.bookCategory.name,
                NewspaperFilter.Options(NewspaperFilter.Options.Type.ALL, extra.bookCategory.ids)
            ))
        }
        else -> { target as AboutFragment; extra as AboutAdapter.ViewHolder
            target.viewModel.handleEvent(AboutNavigationEvent.OpenLink(extra.item.link.url))
        }
    }}
}
