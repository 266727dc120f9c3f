/*
 * Whatever catalog issue it receives, resets permissionsLiveData to a fresh EmptyState; the issue
 * itself is unused.
 */
package app.hub.feed

import com.evsanor.pressreader.android.core.catalog.CatalogIssue as NewspaperItem

class ResetStateAction(private val owner: PublicationsHubViewModel) : (NewspaperItem) -> Unit {

    override fun invoke(p1: NewspaperItem) {
            owner.permissionsLiveData.value = PermissionsState.EmptyState()
        }
}
