/*
 * Collects each result emitted for one document index and hands it to OpenDocumentErrorCoroutine,
 * which opens successful documents.
 */
package app.publications


internal class OpenDocumentCoroutine(
    private val viewModel: PublicationsHubViewModel,
    private val documentIndex: Int,
) {

    suspend fun run() {
        val documents = viewModel.featuredContentRepository.getDocumentResult(documentIndex)
        val handler = OpenDocumentErrorCoroutine(viewModel)
        documents.collect { result -> handler.run(result) }
    }
}
