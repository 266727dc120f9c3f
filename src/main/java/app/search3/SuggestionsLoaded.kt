package app.search3

import app.dialogs.Resource
import app.search.SuggestionItem
import io.reactivex.functions.Consumer

/**
 * The suggestions arrived: they become the search's suggestions state, which is then handed to
 * completion (the screen's sections).
 */
class SuggestionsLoaded(
    private val repository: PublicationsSearchViewModel,
    private val completion: (Resource<List<SuggestionItem>>) -> Unit
) : Consumer<Any?> {
    override fun accept(items: Any?) {
        @Suppress("UNCHECKED_CAST")
        repository.suggestions = Resource.Success(items as List<SuggestionItem>, false)
        completion(repository.suggestions)
    }
}
