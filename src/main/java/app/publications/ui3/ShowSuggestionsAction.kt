/*
 * Fills the suggestions view's recycler when invoked: without a SearchSuggestionsAdapter it
 * installs a new one with a SuggestionClickListener on the view, otherwise it updates the existing
 * adapter's items.
 */
package app.publications.ui3

import app.publications.ui.SearchSuggestionsAdapter
import android.view.View
import app.search.SuggestionItem
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView
import com.evsanor.pressreader.android.publications.view.SuggestionClickListener

class ShowSuggestionsAction(
    val view: SearchSuggestionsView,
    val suggestions: List<SuggestionItem>
) : (View) -> Unit {

    override fun invoke(it: View) {
        val view = view
        // A missing adapter or one of another type yields null, so it is replaced.
        val adapter = view.itemsRecycler.adapter as? SearchSuggestionsAdapter
        val suggestions = suggestions
        if (adapter == null) {
            view.itemsRecycler.adapter = SearchSuggestionsAdapter(suggestions).apply {
                listener = SuggestionClickListener(view)
            }
        } else {
            adapter.updateItems(suggestions)
        }
    }
}
