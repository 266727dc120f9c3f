/*
 * Posts an OpenDocument action only for a successful result that holds a document. Failures and
 * null values post nothing.
 */
package app.publications

import app.publications.PublicationsHubViewModel.HubAction
import content.FeaturedItem

internal class OpenDocumentErrorCoroutine(
    private val viewModel: PublicationsHubViewModel,
) {

    suspend fun run(result: Result<Any?>) {
        // A successful value of another type makes this cast throw.
        val document = result.getOrNull() as FeaturedItem.Document?

        if (document != null) {
            viewModel.post(HubAction.OpenDocument(document))
        }
    }
}
