package app.adapters;

import billing.SkuRepository;

import app.provider.AppConfiguration;
import app.provider.UserSettings;

import factories.Provider;

import librarydata.LibraryService;

import netstate.NetworkService;

import providers.LazyProvider;

import app.providers.InAppPurchaseUploader;

import app.dialogs.ResourcesManager;

import app.bundles.ops.BundleSyncManager;

import app.presenter.contracts.AnalyticsService;

/**
 * Creates an IssuePurchaseViewModel. Each dependency is held lazily and is only resolved when
 * get() runs.
 */
public final class ServicesProvider implements Provider {

    public final LazyProvider<BundleSyncManager> settings;
    public final LazyProvider<ResourcesManager> session;
    public final LazyProvider<LibraryService> library;
    public final LazyProvider<SkuRepository> downloads;
    public final LazyProvider<AppConfiguration> analytics;
    public final LazyProvider<InAppPurchaseUploader> preferences;
    public final LazyProvider<UserSettings> catalog;
    public final LazyProvider<NetworkService> network;
    public final LazyProvider<AnalyticsService> storage;

    /**
     * Parameters are stored in the same order that get() passes them to the view model.
     */
    public ServicesProvider(Provider settings,
                            Provider session,
                            Provider library,
                            Provider downloads,
                            Provider analytics,
                            Provider preferences,
                            Provider catalog,
                            Provider network,
                            Provider storage) {

        this.settings = settings;
        this.session = session;
        this.library = library;
        this.downloads = downloads;
        this.analytics = analytics;
        this.preferences = preferences;
        this.catalog = catalog;
        this.network = network;
        this.storage = storage;
    }

    @Override
    public final Object get() {
        // Builds a new view model on every call. The field names do not match the types they
        // supply, so go by the declared types when reordering arguments.
        return new IssuePurchaseViewModel(
                settings.get(),
                session.get(),
                library.get(),
                downloads.get(),
                analytics.get(),
                preferences.get(),
                catalog.get(),
                network.get(),
                storage.get());
    }
}
