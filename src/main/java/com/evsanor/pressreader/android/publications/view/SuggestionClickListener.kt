package com.evsanor.pressreader.android.publications.view

import app.publications.ui.SearchSuggestionsAdapter

/** The suggestions adapter's listener: hands the choice to the view's clicked listener. */
class SuggestionClickListener(private val view: SearchSuggestionsView) : SearchSuggestionsAdapter.SuggestionListener {
    override fun onSuggestionSelected(query: String?, isFromHistory: Boolean) {
        view.clickedListener?.onSuggestionSelected(query, isFromHistory)
    }

    override fun onClearHistory() {
        view.clickedListener?.onClearHistory()
    }
}
