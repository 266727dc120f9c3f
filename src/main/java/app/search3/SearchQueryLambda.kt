/*
 * Drives suggestions from the typed query. A null or empty query cancels the pending request and
 * marks suggestions idle. Otherwise it cancels the previous request and calls getRecommendations
 * with 8 and the query.
 */
package app.search3

import app.api.SearchRequests
import app.feed.SimpleIndexedConsumer
import app.dialogs.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver

class SearchQueryLambda(val owner: PublicationsSearchViewModel) : (String?) -> Unit {
    override fun invoke(query: String?) {
        if (query.isNullOrEmpty()) {
            owner.loadDisposables.clear()
            owner.suggestionsLiveData.setValue(Resource.Idle(false))
        } else {
            owner.loadDisposables.clear()
            // Results and errors are then handled on the Android main thread.
            val request = SearchRequests.getRecommendations(8, query)
                .observeOn(AndroidSchedulers.mainThread())
            val observer = ConsumerSingleObserver(
                ResultConsumer(LiveDataListSetter(owner)),
                SimpleIndexedConsumer(2, LoadErrorHandler2(owner))
            )
            request.subscribe(observer)
            // Kept in loadDisposables so the next query, empty or not, disposes it.
            owner.loadDisposables.add(observer)
        }
    }
}
