/*
 * Collects co-branding results and folds each one into the current book details state. The book,
 * library item, download progress and availability stay the same, and only the co-branding config
 * is replaced.
 */
package app.books.ui

import app.config.CoBrandingConfig
import app.dialogs.Resource
import app.dialogs.data

class LoadCoBrandingContinuation(val viewModel: BookDetailsViewModel) {
    suspend operator fun invoke() {
        viewModel.coBrandingUseCases.getCoBranding().collect {
            // A failed result leaves the co-branding empty.
            val cobranding = it.getOrNull()
            // A result that arrives before any book details exist is dropped, because there is no
            // earlier state to copy from.
            val oldValue = viewModel.bookDetailsState.getValue()?.data ?: return@collect
            viewModel.bookDetailsState.postValue(
                Resource.Success(
                    BookDetailsViewModel.BookDetails(
                        oldValue.book,
                        oldValue.myLibraryBookItem,
                        oldValue.downloadProgressVM,
                        oldValue.contentAvailability,
                        cobranding?.let {
                            // A missing retailer list becomes an empty list, and the other flags
                            // are copied across as they are.
                            CoBrandingConfig(
                                availableRetailers = it.availableRetailers.orEmpty(),
                                hybridAppAsset = it.hybridAppAsset,
                                enablePurchase = it.enablePurchase,
                                enableBookCollection = it.enableBookCollection,
                                enableBookService = it.enableBookService
                            )
                        },
                    ),
                    false
                )
            )
        }
    }
}
