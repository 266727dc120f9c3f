/*
 * Handles a click by kind: 0 reloads the book details shown by a BookDetailsFragment, and any
 * other value tells a search suggestions adapter's listener to clear history.
 */
package app.books.ui

import android.view.View
import app.publications.ui.SearchSuggestionsAdapter
import com.evsanor.pressreader.android.books.BookDetailsFragment

class DispatchingClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // When the adapter has no listener, the click does nothing.
        when (kind) {
            0 -> {
                // Reload the details of the book shown by the fragment
                val fragment = target as BookDetailsFragment
                val viewModel = fragment.bookViewModel
                val bookId = fragment.bookId
                viewModel.loadBookDetails(bookId)
            }
            else -> (target as SearchSuggestionsAdapter).listener?.onClearHistory()
        }
    }
}
