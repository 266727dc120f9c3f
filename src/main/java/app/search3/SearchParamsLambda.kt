/*
 * Reacts to new article search parameters. A missing or empty query cancels any running search and
 * sets the articles to idle. Otherwise it cancels, resets paging, shows a loading state and starts
 * the first page of a new search.
 */
package app.search3

import app.feed.KindedConsumer
import app.dialogs.Resource
import app.dialogs.toLoading
import app.handlers.IndexedConsumer
import app.search2.ArticleSearchParams
import io.reactivex.internal.observers.ConsumerSingleObserver

class SearchParamsLambda(val owner: PublicationsSearchViewModel) : (ArticleSearchParams?) -> Unit {
    override fun invoke(params: ArticleSearchParams?) {
        if (params == null || params.q.b().isNullOrEmpty()) {
            owner.filterDisposables.clear()
            owner.articlesLiveData.setValue(Resource.Idle(false))
        } else {
            // Clearing disposes the previous search before a new one starts.
            owner.filterDisposables.clear()
            owner.page = 0
            // This loading value, or null when there was no current value, is passed to both
            // handlers.
            val loading = owner.articlesLiveData.getValue()?.toLoading()
            loading?.let { owner.articlesLiveData.setValue(loading) }
            val search = owner.searchArticles(params.q, params.sourceId, 0, owner.sortOrder)
            val observer = ConsumerSingleObserver(
                KindedConsumer(1, SearchSuccessHandler(owner, loading, params)),
                IndexedConsumer(1, SearchErrorHandler(owner, loading))
            )
            search.subscribe(observer)
            // Added after subscribe so the next call can dispose this search through clear().
            owner.filterDisposables.add(observer)
        }
    }
}
