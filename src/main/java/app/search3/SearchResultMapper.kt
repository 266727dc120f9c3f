package app.search3

import app.dialogs.Resource
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

/**
 * Turns the publications a search found into the search's result: the newspapers under the
 * search's filter with the catalog's countries, categories and languages for it.
 */
class SearchResultMapper(private val filter: NewspaperFilter, private val owner: SearchViewModel) : (Any?) -> PublicationsSearchResult {
    override fun invoke(found: Any?): PublicationsSearchResult {
        @Suppress("UNCHECKED_CAST")
        val newspapers = (found as? List<CatalogIssue>) ?: emptyList()
        val catalog = app.di2.AppContainer.instance.cacheManager
        return PublicationsSearchResult(
            filter,
            Resource.Success(newspapers, false),
            catalog.getSuggestions(filter),
            catalog.getCategories(filter, false, false),
            catalog.getTop(filter)
        )
    }
}

/**
 * The catalog search's success handler: publishes the result, unless a newer search has replaced
 * this search's Loading state in the meantime.
 */
fun SearchSuccessHandler(owner: SearchViewModel, expectedResult: Resource.Loading<PublicationsSearchResult>?): (Any?) -> Unit = { result ->
    if (owner.resultsLiveData.getValue() == expectedResult && result is PublicationsSearchResult) {
        owner.resultsLiveData.setValue(Resource.Success(result, false))
    }
}

/**
 * The catalog search's error handler: publishes a retryable error that keeps the earlier results,
 * unless a newer search has replaced this search's Loading state.
 */
fun SearchErrorHandler(owner: SearchViewModel, expectedResult: Resource.Loading<PublicationsSearchResult>?): (Throwable) -> Unit = { error ->
    if (owner.resultsLiveData.getValue() == expectedResult) {
        val current = owner.resultsLiveData.getValue()
        owner.resultsLiveData.setValue(
            if (current != null) Resource.error(current, error.message ?: "", true) else Resource.Error(error.message ?: "", true)
        )
    }
}
