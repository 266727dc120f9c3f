/*
 * Reacts to each debounced query. An empty query cancels any running search and leaves the results
 * idle, while a query that differs from the current filter's starts a new search.
 */
package app.search3

import app.dialogs.Resource
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory

class SearchQueryListener(private val owner: PublicationSearchViewModel) : (String) -> Unit {

    override fun invoke(query: String) {
        if (query.isEmpty()) {
            owner.cancelSearch()
            // keepFilterOnClear keeps the filter and only drops its query; otherwise the default
            // filter replaces it.
            if (owner.keepFilterOnClear) {
                owner.currentFilter.query = null
                owner.resultsLiveData.value = Resource.Idle(false)
            } else {
                owner.currentFilter = NewspaperFilterFactory.createDefault()
                // Posts Idle only when the value is not already Idle, so observers are not
                // notified again.
                if (owner.resultsLiveData.value !is Resource.Idle) {
                    owner.resultsLiveData.value = Resource.Idle()
                }
            }
        } else if (owner.currentFilter.query != query) {
            owner.search(query)
        }
    }
}
