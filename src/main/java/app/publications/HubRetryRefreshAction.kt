/*
 * Triggers a hub section rebuild for any Resource it receives, ignoring its contents.
 */
package app.publications

import app.dialogs.Resource

internal class HubRetryRefreshAction(private val viewModel: PublicationsHubViewModel) : (Resource<*>) -> Unit {

    override fun invoke(p1: Resource<*>) {
        viewModel.updateSections()
    }
}
