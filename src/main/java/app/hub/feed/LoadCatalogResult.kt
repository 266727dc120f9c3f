/*
 * Per-newspaper issue callback that keeps the service and cid pair it was requested with, so
 * onNewspapersLoaded can match a late result to its newspaper.
 */
package app.hub.feed

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import app.dialogs.Resource

class LoadCatalogResult(private val owner: PublicationsHubViewModel, private val pair: Pair<Service, String>) : (Resource<List<CatalogIssue>>) -> Unit {

    override fun invoke(p1: Resource<List<CatalogIssue>>) {
        owner.onNewspapersLoaded(p1,pair)
    }

}
