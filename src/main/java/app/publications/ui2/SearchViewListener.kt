package app.publications.ui2

import com.evsanor.pressreader.android.publications.fragment.SearchFragment
import com.evsanor.pressreader.android.view.SearchView

/**
 * The search box's text goes to the search: each change is the new query of the publications
 * (the searcher waits for the typing to settle, and an empty one resets it); closing the box clears the search.
 */
class SearchViewListener(private val fragment: SearchFragment) : SearchView.SearchListener {
    override fun onQueryChanged(query: String) {
        val viewModel = fragment.viewModel
        viewModel.enabledFlag.value = query.isNotEmpty()
        viewModel.lastQuery = query
        viewModel.setQuery(query, viewModel.openedFromDownloaded)
    }

    override fun onClosed() {
        fragment.viewModel.clearSearch()
    }
}
