/*
 * Publishes a search-term list as a Success Resource on suggestionsLiveData. LiveData's value
 * setter must run on the main thread.
 */
package app.search3

import app.api.SearchRequests as SearchSuggestions
import app.dialogs.Resource

class LiveDataListSetter(private val viewModel: PublicationsSearchViewModel) : (List<SearchSuggestions.SearchTerm>) -> Unit {
    override fun invoke(list: List<SearchSuggestions.SearchTerm>) {
        viewModel.suggestionsLiveData.value = Resource.Success(list, false)
    }

}
