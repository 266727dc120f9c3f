package app.publications

import flows.FlowCollectors

internal class OpenDocumentCoroutine(
    private val viewModel: PublicationsHubViewModel,
    private val documentIndex: Int,
) {

    suspend fun run() {
        val documents = viewModel.featuredContentRepository.getDocument(documentIndex)
        val handler = OpenDocumentErrorCoroutine(viewModel)
        // Every result is handed on, but only successful documents are opened.
        FlowCollectors.collectEach(documents) { result -> handler.run(result) }
    }
}
