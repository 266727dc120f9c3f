/*
 * Replaces one book in the list adapter with an updated copy matched by id, then rebinds its row
 * if that row is on screen.
 */
package app.books.ui

import com.evsanor.pressreader.android.books.BooksListAdapter
import com.evsanor.pressreader.android.books.BooksListFragment
import com.evsanor.pressreader.android.books.BooksListItemView
import books.BookItem

class BooksListItemUpdater(private val fragment: BooksListFragment) : (BookItem) -> Unit {
    override fun invoke(bookItem: BookItem)
    {
        (fragment.recyclerView?.adapter as? BooksListAdapter)?.let { adapter ->
            val updatedList = adapter.items.map { item: BookItem ->
                if (item.id == bookItem.id) bookItem else item
            }
            // indexOf uses equality, so it finds the replaced item. If no id matched, the result
            // is -1, no view holder is found, and only the list is reassigned.
            val updatedPosition = updatedList.indexOf(bookItem)
            adapter.items = updatedList

            ((fragment.recyclerView?.findViewHolderForAdapterPosition(updatedPosition))
                ?.itemView as? BooksListItemView)
                ?.bind(bookItem)
        }
    }
}
