/*
 * Error callback for a catalog load. On any throwable it builds an error Resource from the
 * previous state, caches it under the filter and passes it to the callback.
 */
package app.search3

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.dialogs.Resource

class CatalogErrorCacher(
        private val previousState: Resource<List<CatalogIssue>>,
        private val repository: CatalogCache,
        private val filter: NewspaperFilter,
        private val callback: (Resource<List<CatalogIssue>>) -> Unit
) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        // The throwable's own message is not used; the error text is empty.
        val error = Resource.error(previousState, "", false)
        repository.results[filter] = error
        callback(error)
    }

}
