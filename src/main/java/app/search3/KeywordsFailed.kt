package app.search3

import app.dialogs.Resource
import io.reactivex.functions.Consumer
import timber.log.Timber

/** Reading the search history failed: the keywords state becomes a retryable error. */
class KeywordsFailed(private val repository: PublicationsSearchViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
        repository.keywordsState = Resource.error(repository.keywordsState, error.message ?: "", true)
    }
}
