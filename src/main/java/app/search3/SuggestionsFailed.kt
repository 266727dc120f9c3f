package app.search3

import app.dialogs.Resource
import app.search.SuggestionItem
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Loading the suggestions failed: the suggestions state becomes a retryable error (keeping what
 * was shown before), which is handed to completion.
 */
class SuggestionsFailed(
    private val repository: PublicationsSearchViewModel,
    private val completion: (Resource<List<SuggestionItem>>) -> Unit
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
        repository.suggestions = Resource.error(repository.suggestions, error.message ?: "", true)
        completion(repository.suggestions)
    }
}
