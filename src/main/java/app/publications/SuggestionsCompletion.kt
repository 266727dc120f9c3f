package app.publications

import app.dialogs.Resource
import app.search.SuggestionItem

/** Shows the loaded suggestions (or their loading or error state) as the sections. */
class SuggestionsCompletion(private val viewModel: SearchViewModel) : (Resource<List<SuggestionItem>>) -> Unit {
    override fun invoke(p1: Resource<List<SuggestionItem>>) {
        viewModel.updateSections(p1)
    }
}
