/*
 * Rebuilds hub sections on every Resource delivered, whatever its status or data.
 */
package app.publications

import app.dialogs.Resource

internal class HubResultRefreshAction(private val viewModel: PublicationsHubViewModel) : (Resource<*>) -> Unit {

    override fun invoke(p1: Resource<*>) {
        viewModel.updateSections()
    }
}
