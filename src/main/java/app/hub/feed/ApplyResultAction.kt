/*
 * Callback that forwards an issue-list Resource, in whatever state, unchanged to the view model's
 * onPublicationsResult handler.
 */
package app.hub.feed

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import app.dialogs.Resource

class ApplyResultAction(private val owner : PublicationsHubViewModel) : (Resource<List<CatalogIssue>>) -> Unit{

    override fun invoke(p1: Resource<List<CatalogIssue>>) {
            owner.onPublicationsResult(p1)
        }
}
