/*
 * Rebuilds the hub sections each time a catalog issue, or null, is delivered; the issue itself is
 * never inspected.
 */
package app.publications

import com.evsanor.pressreader.android.core.catalog.CatalogIssue as NewspaperItem

internal class HubFetchRefreshAction(private val viewModel: PublicationsHubViewModel) : (NewspaperItem?) -> Unit {

    override fun invoke(p1: NewspaperItem?) {
        viewModel.updateSections()
    }
}
