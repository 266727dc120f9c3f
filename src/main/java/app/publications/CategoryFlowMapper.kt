/*
 * Turns each catalog change into a Maybe over the books repository's single result.
 */
package app.publications

import app.events.CatalogChangedEvent

internal class CategoryFlowMapper(private val viewModel: PublicationsHubViewModel) : (CatalogChangedEvent) -> Any {

    override fun invoke(p1: CatalogChangedEvent): Any {
        val maybe = viewModel.booksRepository.getSingle().toMaybe()
        val newspaperFilterHandler = NewspaperFilterHandler(viewModel)
        // Nothing runs until the caller subscribes to the returned Maybe; only a success value
        // reaches the handler.
        return maybe.doOnSuccess { newspaperFilterHandler(it) }
    }
}
