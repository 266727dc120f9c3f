/*
 * Handles each debounced search query from SearchViewModel on the main thread. Empty text cancels
 * running searches, resets the filter to the default and sets the results to Idle. Other text
 * starts a new search only when the text or the sorting differs from the current ones. A new
 * search updates the filter's query and service, cancels earlier searches and moves the results
 * into Loading. It then runs the repository search, maps the result with SearchResultMapper and
 * hands it to SearchSuccessHandler or SearchErrorHandler, both given the loading state.
 */
package app.search3

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import app.di2.AppContainer
import app.dialogs.Resource

class SearchQueryHandler(private val owner: SearchViewModel) : (PublicationsSearchQuery) -> Unit {

    override fun invoke(query: PublicationsSearchQuery) {
        if (query.text.isEmpty()) {
            owner.cancelSearches()
            owner.currentFilter = NewspaperFilterFactory.createDefault()
            // The check avoids posting an Idle state when the results are already Idle.
            if (owner.resultsLiveData.getValue() !is Resource.Idle) {
                owner.resultsLiveData.setValue(Resource.Idle(false))
            }
        } else if (owner.currentFilter.query != query.text || owner.sorting != query.sorting) {
            owner.sorting = query.sorting
            val text = query.text
            // A service already on the filter takes precedence over the app's current one. If
            // there is neither, the query is dropped, though sorting has already been updated
            // above.
            val service: Service? = if (owner.currentFilter.services.isNotEmpty()) {
                owner.currentFilter.services[0]
            } else {
                AppContainer.instance.serviceManager.currentService
            }
            if (service != null) {
                owner.currentFilter = owner.currentFilter.clone().apply {
                    this.query = text
                    setService(service)
                }

                owner.cancelSearches()
                // If resultsLiveData holds no value, loadingState stays null and both handlers
                // receive null.
                val loadingState = owner.resultsLiveData.getValue()?.let { Resource.loading(it) }
                if (loadingState != null) {
                    owner.resultsLiveData.setValue(loadingState)
                }

                val resultMapper = SearchResultMapper(owner.currentFilter, owner)
                val successHandler = SearchSuccessHandler(owner, loadingState)
                val errorHandler = SearchErrorHandler(owner, loadingState)
                val observer = io.reactivex.internal.observers.ConsumerSingleObserver<Any>({ successHandler(it) }, { errorHandler(it) })
                io.reactivex.internal.operators.single.SingleMap(
                    owner.searchRepository.search(service, owner.currentFilter.query ?: "", 0, owner.sorting).onTerminateDetach(),
                    { resultMapper(it) }
                )
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(observer)
                // Stored so that the next query, or cancelSearches, can dispose this search.
                owner.searchDisposable = observer
            }
        }
    }
}
