/*
 * Reloads the hub sections on every resource, whatever its state or data.
 */
package app.publications

import app.dialogs.Resource

class ResultRefreshTrigger(
    private val viewModel: PublicationsHubViewModel,
) : (Resource<*>) -> Unit {

    override fun invoke(p1: Resource<*>) {
        viewModel.loadSections()
    }
}
