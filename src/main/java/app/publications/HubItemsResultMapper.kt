/*
 * Converts a Resource of catalog issues into a hub items state and writes it to the given
 * LiveData, giving errors a connection error message.
 */
package app.publications

import app.dialogs.Resource
import app.dialogs.data
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.model.HubItemView

internal class HubItemsResultMapper(private val viewModel: PublicationsListViewModel, private val liveData: androidx.lifecycle.MutableLiveData<Resource<HubItemsState>>) : (Resource<List<com.evsanor.pressreader.android.core.catalog.CatalogIssue>>?) -> Unit {

    override fun invoke(p1: Resource<List<com.evsanor.pressreader.android.core.catalog.CatalogIssue>>?) {
        // A null input throws here through !!; an error keeps its retryable flag but gets the
        // connection error string.
        val resource = (if (p1 is Resource.Error) Resource.error(p1, viewModel.resourcesManager.getString(R.string.error_connection), p1.retryable) else p1)!!
        var hubItemsState: HubItemsState? = null
        if (resource.data != null) {
            val hubItems = viewModel.toHubItems(resource)
            // A loader item is shown ahead of the items
            val items = (if (resource.cached) listOf(HubItemView.Loader()) else emptyList()) + hubItems
            val filter = viewModel.filter
            // Without a view model filter the state stays null, so the published Resource carries
            // no data even if issues arrived.
            if (filter != null) {
                hubItemsState = HubItemsState(filter, items, emptyList(), emptyList(), emptyList())
            }
        }
        // Published even when hubItemsState is null, so observers still receive the input's
        // status.
        liveData.setValue(resource.withData(hubItemsState))
    }
}
