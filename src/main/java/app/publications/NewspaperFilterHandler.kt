/*
 * Reloads the newspaper filter issues when local-store filter data exists: it decides whether to
 * include the local store, evicts and reloads the filter from FilterCache, and on a non-empty
 * result updates the view model's filters and the posted hub filter data.
 */
package app.publications

import app.catalog3.FilterCache
import app.dialogs.Resource
import app.dialogs.data

internal class NewspaperFilterHandler(private val viewModel: PublicationsHubViewModel) : (Boolean?) -> Unit {

    override fun invoke(p1: Boolean?) {
        // A null argument throws; the Boolean is passed on as the last loadIssues argument.
        val value = p1!!
        val localStoreFilters = viewModel.localStoreFilters.data
        if (localStoreFilters != null) {
            if (viewModel.remoteConfig.includeLocalStoreEnabled && viewModel.remoteConfig.trialEligibility.isEligible()) {
                // This only ever switches includeLocalStore on; an earlier true value stays even
                // when the conditions fail.
                viewModel.includeLocalStore = true
            }
            val newspaperFilter = localStoreFilters.newspaperFilter
            FilterCache.getInstance().evict(newspaperFilter)
            val list = FilterCache.getInstance().loadIssues(newspaperFilter, viewModel.includeLocalStore, value)
            // An empty result leaves both the filters and the hub events unchanged.
            if (list.isNotEmpty()) {
                viewModel.localStoreFilters = Resource.Success(PublicationsHubViewModel.LocalStoreFilters(newspaperFilter, list), false)
                val hubEvents = viewModel.hubEvents
                val data = hubEvents.getValue()
                // Hub events are only updated when a value already exists; categories, countries,
                // languages and regions are copied, and only the issue list is replaced.
                if (data != null) {
                    hubEvents.postValue(BrowseViewModelContract.FilterData(data.categories, data.countries, data.languages, data.regions, list))
                }
            }
        }
    }
}
