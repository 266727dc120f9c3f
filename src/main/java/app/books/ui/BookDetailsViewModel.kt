package app.books.ui

import androidx.lifecycle.ViewModel
import app.presenter.contracts.AnalyticsService
import catalog.CatalogService
import cobranding.CoBrandingRepository
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The view model of a book's details screen (BookDetailsFragment); the app graph's
 * BookDetailsViewModelFactory makes it over the catalog service, the current service manager, the
 * analytics service and the co-branding repository.
 */
class BookDetailsViewModel(
    val catalogService: CatalogService,
    val serviceManager: ServiceManager,
    val analyticsService: AnalyticsService,
    val coBrandingUseCases: CoBrandingRepository
) : ViewModel()
