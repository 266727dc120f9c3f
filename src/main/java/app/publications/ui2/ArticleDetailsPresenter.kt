package app.publications.ui2

import app.publications.ui.SearchSuggestionsAdapter
import com.evsanor.pressreader.android.publications.fragment.SearchFragment

/** A suggestion chosen on the search screen becomes the search box's text (and so the query). */
class ArticleDetailsPresenter(private val fragment: SearchFragment) : SearchSuggestionsAdapter.SuggestionListener {
    override fun onSuggestionSelected(query: String?, isFromHistory: Boolean) {
        fragment.binding.searchView.setText(query)
    }

    override fun onClearHistory() {
    }
}
