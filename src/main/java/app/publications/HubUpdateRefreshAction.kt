/*
 * Calls updateSections for each incoming Resource; the Resource's status and data are never read.
 */
package app.publications

import app.dialogs.Resource

internal class HubUpdateRefreshAction(private val viewModel: PublicationsHubViewModel) : (Resource<*>) -> Unit {

    override fun invoke(p1: Resource<*>) {
        viewModel.updateSections()
    }
}
