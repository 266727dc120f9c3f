package app.publications

import app.dialogs.Resource

class ViewModelRefreshTrigger(
    private val viewModel: PublicationsHubViewModel,
) : (Resource<*>) -> Unit {

    /**
     * Any resource, success or error, reloads all sections; its contents are not read.
     */
    override fun invoke(p1: Resource<*>) {
        viewModel.loadSections()
    }

    /** A books repository's page is in: reloads the sections as invoke does. */
    fun onLoadComplete() {
        viewModel.loadSections()
    }
}
