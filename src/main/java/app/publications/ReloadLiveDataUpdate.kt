/*
 * Rebuilds the search results from the view model on each resource, ignoring its value.
 */
package app.publications

import app.dialogs.Resource

class ReloadLiveDataUpdate(
    private val viewModel: SearchViewModel,
) : (Resource<*>) -> Unit {

    override fun invoke(it: Resource<*>) = viewModel.results.setValue(
        SearchViewModel.buildResults(viewModel),
    )
}
