/*
 * Calls loadSections for every resource received; the resource is not read.
 */
package app.publications

import app.dialogs.Resource

class SelectionRefreshTrigger(
    private val viewModel: PublicationsHubViewModel,
) : (Resource<*>) -> Unit {

    override fun invoke(p1: Resource<*>) {
        viewModel.loadSections()
    }
}
