/*
 * Success callback for a catalog load. It stores the result for its filter in CatalogCache and
 * reports it, then starts another load if a refresh was flagged for that filter. When the emitted
 * list is the same instance as newspapers, the previous result is stored again and no new Success
 * is built.
 */
package app.search3

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Type
import app.dialogs.Resource

class CatalogResultCacher(
        private val repository: CatalogCache,
        private val filter: NewspaperFilter,
        private val newspapers: List<CatalogIssue>,
        private val previousResult: Resource<List<CatalogIssue>>,
        private val callback: (Resource<List<CatalogIssue>>) -> Unit
) : (List<CatalogIssue>) -> Unit {

    /**
     * Always false, so the same-instance branch never calls the callback.
     */
    private val promoteLocals = false

    override fun invoke(list: List<CatalogIssue>) {
        // Read before the cache is written; a missing entry counts as not refreshing.
        val refreshing = repository.refreshing[filter] ?: false

        when {
            // Reference check, not contents: an equal but new list takes the else branch.
            list === newspapers -> {
                repository.results[filter] = previousResult.also {
                    if (promoteLocals) {
                        callback(Resource.error(previousResult, "", true))
                    }
                }
            }
            else -> {
                // Locals are promoted only for magazine filters with TopMagazines promotion on, or
                // newspaper filters with TopNewspapers promotion on. Any other case keeps the list
                // unchanged.
                val newList = when {
                    (filter.contentType == CatalogIssue.ContentType.Magazine
                            && PubHubConfiguration.isPromoteLocals(Type.TopMagazines))
                            || (filter.contentType == CatalogIssue.ContentType.Newspaper
                            && PubHubConfiguration.isPromoteLocals(Type.TopNewspapers)) -> NewspaperFilterFactory.promote(repository.configuration?.locals?.countries, list)
                    else -> list
                }
                Resource.success(previousResult, newList).also {
                    repository.results[filter] = it
                }.also {
                    callback(it)
                }
            }
        }

        when {
            // The flag is removed before reloading with the same callback, and only after the
            // fresh result has been stored and reported.
            refreshing -> {
                repository.refreshing.remove(filter)
                repository.loadResults(filter, callback)
            }
        }
    }
}
