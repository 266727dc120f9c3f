/*
 * Builds a new IssuePurchaseViewModel on every get call, taking one instance from each of nine
 * injected providers. The providers are stored once at construction. Each get asks all of them
 * again, so whether the view models share dependencies depends on how each provider is scoped.
 * Each field is typed by the dependency it supplies; for example, settings yields a
 * BundleSyncManager. Arguments pass through by position, so the order of the parameters, fields
 * and view-model arguments must stay aligned.
 */
package app.adapters;

import billing.SkuRepository;

import app.provider.AppConfiguration;
import app.provider.UserSettings;

import javax.inject.Provider;

import issues.IssueRepository;

import payment.PaymentDataDelegate;



import app.providers.InAppPurchaseUploader;

import app.dialogs.ResourcesManager;

import app.bundles.ops.BundleSyncManager;

import app.presenter.contracts.AnalyticsService;

public final class ServicesProvider implements Provider {

    public final Provider<BundleSyncManager> settings;
    public final Provider<ResourcesManager> session;
    public final Provider<IssueRepository> library;
    public final Provider<SkuRepository> downloads;
    public final Provider<AppConfiguration> analytics;
    public final Provider<InAppPurchaseUploader> preferences;
    public final Provider<UserSettings> catalog;
    public final Provider<PaymentDataDelegate> network;
    public final Provider<AnalyticsService> storage;

    /**
     * Parameters are raw Providers assigned by position. Callers must pass them in this order:
     * BundleSyncManager, ResourcesManager, IssueRepository, SkuRepository, AppConfiguration,
     * InAppPurchaseUploader, UserSettings, PaymentDataDelegate, AnalyticsService.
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
        // Nothing is cached, so each call produces a fresh view model whose argument order mirrors
        // the field order.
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
