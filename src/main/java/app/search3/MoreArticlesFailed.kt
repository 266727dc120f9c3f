package app.search3

import app.dialogs.Resource
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Loading the next page of an article search failed: the articles already shown stay, in a
 * retryable error, unless another search replaced the Loading state (loading) meanwhile.
 */
class MoreArticlesFailed(
    private val repository: PublicationsSearchViewModel,
    private val loading: Resource.Loading<ArticlesSearchResult>?
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
        val request = loading ?: return
        if (repository.articlesLiveData.getValue() != request) return
        repository.articlesLiveData.setValue(Resource.error(request, error.message ?: "", true))
    }
}
