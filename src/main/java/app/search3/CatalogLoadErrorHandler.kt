/*
 * Handles a failed catalog load: derives an error resource from the repository's current
 * newspapers with an empty message, stores it there, then passes it to the callback.
 */
package app.search3

import app.dialogs.Resource
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

class CatalogLoadErrorHandler(
    private val state: NewspaperCatalogRepository,
    private val callback: (Resource<List<CatalogIssue>>) -> Unit
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        val failed = Resource.error(state.newspapers, "", true)
        state.newspapers = failed
        callback(failed)
    }
}
