package app.search3

import app.dialogs.Resource
import app.search.SuggestionItem
import app.search2.HistoryEntry
import io.reactivex.functions.Consumer

/**
 * The search history entries arrived: they become the keywords state, and completion gets them as
 * the history rows the suggestions list shows.
 */
class KeywordsLoaded(
    private val repository: PublicationsSearchViewModel,
    private val completion: (Resource<*>) -> Unit
) : Consumer<Any?> {
    override fun accept(items: Any?) {
        @Suppress("UNCHECKED_CAST")
        val entries = items as List<HistoryEntry>
        repository.keywordsState = Resource.Success(entries, false)
        completion(Resource.Success(entries.map { SuggestionItem.HistoryItem(it.text) }, false))
    }
}
