package app.publications

import androidx.lifecycle.Observer

/** Rebuilds the merged suggestions when the recent queries change. */
class QueriesSuggestionsUpdater(private val viewModel: SearchViewModel) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        viewModel.suggestionsMerged.value = viewModel.buildSuggestions()
    }
}
