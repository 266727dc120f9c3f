package app.publications

import app.dialogs.Resource
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/**
 * Hands each state of a publication's latest issues to the view model, which opens the newest.
 */
class LatestIssuesCallback(private val viewModel: PublicationViewModel) : (Resource<List<CatalogIssue>>) -> Unit {
    override fun invoke(resource: Resource<List<CatalogIssue>>) {
        viewModel.handleLatestIssues(resource)
    }
}
