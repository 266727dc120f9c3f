/*
 * As an RxJava Action, sets the view model's title by blocking until the title for its current
 * service loads, and does nothing when no service is set.
 */
package app.publications

import services.ServiceTitles as CatalogTitleRepository
import io.reactivex.functions.Action
import app.publications.PublicationViewModel as CatalogViewModel

/**
 * Loads the catalog title for the current service.
 */
class CatalogTitleLoader(private val viewModel: CatalogViewModel) : Action {

    override fun run() {
        if (viewModel.currentService != null) {
            viewModel.title = CatalogTitleRepository.loadTitle(viewModel.currentService).blockingGet()
        }
    }
}
