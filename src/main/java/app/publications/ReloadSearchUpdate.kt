/*
 * Sets the view model's results to a fresh build on every resource received, whatever it holds.
 */
package app.publications

import app.dialogs.Resource

class ReloadSearchUpdate(
    private val viewModel: SearchViewModel,
) : (Resource<*>) -> Unit {

    override fun invoke(p1: Resource<*>) = viewModel.results.setValue(
        SearchViewModel.buildResults(viewModel),
    )
}
