/*
 * Holds the state of a publications search screen. Queries posted to queryRelay are kept to the
 * latest one under backpressure, debounced for 300 ms and handled on the main thread by
 * SearchQueryHandler. That handler reads and writes currentFilter, sorting, resultsLiveData and
 * searchDisposable here. resultsLiveData starts as Idle and moves through Loading to the handlers'
 * results. cancelSearches disposes the running search and suggestion requests, while the query
 * subscription itself stays active.
 */
package app.search3

import androidx.lifecycle.MutableLiveData
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import nk.SearchApiProvider
import nk.SearchRepository
import app.dialogs.Resource
import java.util.concurrent.TimeUnit

class SearchViewModel {

    var searchDisposable: io.reactivex.internal.observers.ConsumerSingleObserver<*>? = null
    var suggestionDisposable: io.reactivex.internal.observers.ConsumerSingleObserver<*>? = null
    val queryRelay: io.reactivex.processors.PublishProcessor<PublicationsSearchQuery> = io.reactivex.processors.PublishProcessor.create()
    /**
     * Resolved through LazyAccountSupplier on first access, then reused.
     */
    val catalogLazy: Lazy<app.db.NewspaperComparators> = lazy(LazyAccountSupplier)
    val searchRepository: SearchRepository = SearchRepository(SearchApiProvider(18))
    var currentFilter: NewspaperFilter = NewspaperFilterFactory.createDefault()
    val resultsLiveData = MutableLiveData<Resource<PublicationsSearchResult>>()
    /**
     * Compared with each query's sorting; a change in sorting alone starts a new search.
     */
    var sorting = SearchRepository.Sorting.Relevance

    /**
     * Assigned once, in init.
     */
    var querySubscription: io.reactivex.internal.subscribers.LambdaSubscriber<*>

    init {
        // Starts as Idle, so the handler's empty-text branch finds Idle and posts nothing.
        resultsLiveData.setValue(Resource.Idle(false))
        val queryHandler = SearchQueryHandler(this)
        // onBackpressureLatest keeps only the newest query while the handler is busy. debounce
        // passes a query on only after 300 ms with no newer one, so fast typing triggers a single
        // search for the final text.
        querySubscription = io.reactivex.internal.operators.flowable.FlowableOnBackpressureLatest(queryRelay)
            .debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { queryHandler(it) } as io.reactivex.internal.subscribers.LambdaSubscriber<*>
    }

    /** The filter the searches run with (currentFilter). */
    var filter: NewspaperFilter
        get() = currentFilter
        set(value) {
            currentFilter = value
        }

    /** The search results (resultsLiveData). */
    val results: MutableLiveData<Resource<PublicationsSearchResult>>
        get() = resultsLiveData

    /** Where queries are posted; the settled ones are searched (queryRelay). */
    val queries: io.reactivex.processors.PublishProcessor<PublicationsSearchQuery>
        get() = queryRelay

    /** Callers' name for cancelSearches. */
    fun clear() = cancelSearches()

    /** The running publications search of the hub's search screen; it cancels and clears it. */
    var searchJob: kotlinx.coroutines.Job? = null

    /** The request for the next page of results (SearchResultsAdapter). */
    var nextPageDisposable: io.reactivex.disposables.Disposable? = null

    fun cancelSearches() {
        // Each reference is set to null after disposing, so a repeated call does nothing more.
        suggestionDisposable?.dispose()
        suggestionDisposable = null
        searchDisposable?.dispose()
        searchDisposable = null
    }

}
