/*
 * Applies a finished catalog load to the repository's newspapers resource and reports it to
 * onComplete; afterwards, while the repository's loading flag is set, clears the flag and loads
 * again.
 */
package app.search3

import app.dialogs.Resource
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

class CatalogUpdateHandler(
    private val originalList: List<CatalogIssue>,
    private val state: NewspaperCatalogRepository,
    private val result: Resource<List<CatalogIssue>>,
    private val onComplete: (Resource<List<CatalogIssue>>) -> Unit
) : (List<CatalogIssue>?) -> Unit {

    override fun invoke(list: List<CatalogIssue>?) {
        // Identity check: the very list instance given as originalList means the prepared result
        // is used as is; any other non-null list becomes a new success; null publishes nothing.
        if (list === originalList) {
            state.newspapers = result
            onComplete(result)
        } else if (list != null) {
            val updated = Resource.success(state.newspapers, list)
            state.newspapers = updated
            onComplete(updated)
        }
        if (state.loading) {
            state.loading = false
            state.loadNewspapers(onComplete)
        }
    }
}
