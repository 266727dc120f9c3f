package app.publications

import app.dialogs.Resource
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/**
 * Hands the latest issue dates of the default service, once loaded, to the view model, which
 * opens the newest publication.
 */
class FunctionConsumerHolder(private val viewModel: PublicationViewModel) : (Resource<List<CatalogIssue>>) -> Unit {
    override fun invoke(resource: Resource<List<CatalogIssue>>) {
        viewModel.handleLatestIssues(resource)
    }
}
