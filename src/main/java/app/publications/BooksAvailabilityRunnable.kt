/*
 * RxJava Action that, if a current service exists, fetches its thumbnail URLs into
 * currentServiceCid, and then loads the hub categories with the availability flag.
 */
package app.publications

import app.api.ServiceImageRepository
import io.reactivex.functions.Action

/**
 * Helper class to resolve lambda expression
 */
class BooksAvailabilityRunnable(
    private val hubViewModel: PublicationsHubViewModel,
    private val booksAvailable: Boolean
) : Action {

    override fun run() {
        val viewModel = hubViewModel
        if (PublicationsHubViewModel.getCurrentService() != null) {
            // blockingGet blocks the running thread until the thumbnail result arrives.
            viewModel.currentServiceCid = ServiceImageRepository.getThumbnailUrls(
                PublicationsHubViewModel.getCurrentService()
            )
                .blockingGet()
        }
        PublicationsHubViewModel.loadCategories(viewModel, booksAvailable)
    }
}
