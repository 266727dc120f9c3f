package app.publications.ui2

import com.evsanor.pressreader.android.publications.fragment.SearchFragment
import com.evsanor.pressreader.android.view.SearchView
import com.google.android.gms.internal.ads.pa_2

/**
 * The search box's text goes to the search: each change is the new query of the publications and articles
 * (the searcher waits for the typing to settle, and an empty one resets it), and of the books and interests
 * when the app offers books, and the suggested searches for it; closing the box clears the search; its focus
 * is the view model's searchFocused (the suggestions show while it holds it).
 */
class SearchViewListener(private val fragment: SearchFragment) : SearchView.SearchListener {
    override fun onQueryChanged(query: String) {
        val viewModel = fragment.viewModel
        viewModel.enabledFlag.value = query.isNotEmpty()
        viewModel.lastQuery = query
        viewModel.setQuery(query, viewModel.openedFromDownloaded)
        viewModel.setSearchParams(pa_2(query))
        viewModel.searchRepository.queryText.onNext(query)
        // the other result pages search the same text, as clearSearch clears them
        if (viewModel.booksEnabled) viewModel.searchNewspapers(query)
        if (viewModel.searchActive) viewModel.searchBooks(query)
    }

    override fun onClosed() {
        fragment.viewModel.clearSearch()
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        fragment.viewModel.searchFocused.value = hasFocus
    }
}
