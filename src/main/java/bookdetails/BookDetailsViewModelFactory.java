/*
 * Builds a new BookDetailsViewModel on each get(). The catalog and analytics services come from
 * their providers at that call, the service manager from the newspaper model factory's settings
 * provider, and the co-branding use cases from the repository's own get(). Only the sources are
 * stored, so nothing is fetched before the first get().
 */
package bookdetails;

import app.books.ui.BookDetailsViewModel;
import app.presenter.contracts.AnalyticsService;
import cobranding.CoBrandingRepository;
import app.mylibrary.NewspaperModelFactory;
import catalog.CatalogService;
import com.evsanor.pressreader.android.core.ServiceManager;

/**
 * A new BookDetailsViewModel on each get(): the graph's catalog service, the service manager of the
 * newspaper model factory, the analytics service and the graph's co-branding use cases.
 */
public final class BookDetailsViewModelFactory implements inject.Provider<BookDetailsViewModel> {
    private final javax.inject.Provider<CatalogService> catalogServiceProvider;
    public final NewspaperModelFactory newspaperModelFactory;
    private final javax.inject.Provider<AnalyticsService> analyticsServiceProvider;
    public final CoBrandingRepository coBrandingRepository;

    /**
     * Raw providers go into typed fields unchecked, so a provider of another type fails only
     * inside get().
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public BookDetailsViewModelFactory(javax.inject.Provider catalogServiceProvider, NewspaperModelFactory newspaperModelFactory,
                                       javax.inject.Provider analyticsServiceProvider, CoBrandingRepository coBrandingRepository) {
        this.catalogServiceProvider = catalogServiceProvider;
        this.newspaperModelFactory = newspaperModelFactory;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.coBrandingRepository = coBrandingRepository;
    }

    @Override
    public BookDetailsViewModel get() {
        // Read fresh on each call rather than kept by this factory.
        ServiceManager serviceManager = newspaperModelFactory.settingsProvider.get();
        return new BookDetailsViewModel(catalogServiceProvider.get(), serviceManager, analyticsServiceProvider.get(), coBrandingRepository.get());
    }
}
