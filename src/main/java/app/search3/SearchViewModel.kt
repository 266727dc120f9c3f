package app.search3

import androidx.lifecycle.z_2
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import nk.SearchApiProvider
import nk.SearchRepository
import app.dialogs.Resource
import java.util.concurrent.TimeUnit

/**
 * Holds search state; SearchQueryHandler reads and replaces currentFilter, sorting and both
 * disposables here.
 */
class SearchViewModel {

    var searchDisposable: iv.g_2<*>? = null
    var suggestionDisposable: iv.g_2<*>? = null
    val queryRelay: wv.b_2<PublicationsSearchQuery> = wv.b_2()
    val catalogLazy: Lazy<Any> = lazy(LazyAccountSupplier)
    val searchRepository: SearchRepository = SearchRepository(SearchApiProvider(18))
    var currentFilter: NewspaperFilter = NewspaperFilterFactory.createDefault()
    val resultsLiveData = z_2<Resource<PublicationsSearchResult>>()
    var sorting = SearchRepository.Sorting.Relevance

    var querySubscription: rv.c_2

    init {
        // Starts Idle, so an empty first query finds Idle already set and posts nothing.
        resultsLiveData.k(Resource.Idle(false))
        val queryHandler = SearchQueryHandler(this)
        querySubscription = kv.x_2(queryRelay)
            .e(300L, TimeUnit.MILLISECONDS)
            .m(xv.a_2.b)
            .h(cv.a_2.a())
            .i { queryHandler(it) } as rv.c_2
    }

    /**
     * Disposes both requests and clears the fields, so calling it twice does nothing more.
     */
    fun cancelSearches() {
        suggestionDisposable?.dispose()
        suggestionDisposable = null
        searchDisposable?.dispose()
        searchDisposable = null
    }

}
