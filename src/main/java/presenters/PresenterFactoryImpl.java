/*
 * Supplies MainViewModel instances for injection. The constructor keeps eight providers, one for
 * each MainViewModel constructor argument. get() calls each provider once, in parameter order, and
 * passes the results straight through. Nothing is cached here, so repeated get() calls build
 * separate view models. Whether those view models share collaborators depends on what each
 * provider returns.
 */
package presenters;

import app.dialogs.ResourcesManager;
import app.presenter.contracts.AnalyticsService;
import app.provider.AppConfiguration;
import app.provider.UserSettings;
import app.providers.InAppPurchaseUploader;
import billing.SkuRepository;
import dagger.internal.Factory;
import issues.IssueRepository;
import javax.inject.Provider;
import payment.PaymentDataDelegate;

/** Builds a new MainViewModel on each get(), each source read from its provider at that moment. */
public final class PresenterFactoryImpl implements Factory<MainViewModel> {
    public final Provider<IssueRepository> issuesProvider;
    public final Provider<SkuRepository> skuRepositoryProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<InAppPurchaseUploader> purchaseUploaderProvider;
    public final Provider<ResourcesManager> resourcesManagerProvider;
    public final Provider<UserSettings> userSettingsProvider;
    public final Provider<PaymentDataDelegate> paymentDataProvider;
    public final Provider<AnalyticsService> analyticsServiceProvider;

    /**
     * The raw Provider parameters go into typed fields unchecked. A value of the wrong type
     * surfaces as a ClassCastException only when get() passes it on. Arguments are matched by
     * position, so callers must pass them in exactly this order.
     */
    @SuppressWarnings("unchecked")
    public PresenterFactoryImpl(Provider issuesProvider, Provider skuRepositoryProvider, Provider appConfigurationProvider,
                                Provider purchaseUploaderProvider, Provider resourcesManagerProvider,
                                Provider userSettingsProvider, Provider paymentDataProvider, Provider analyticsServiceProvider) {
        this.issuesProvider = issuesProvider;
        this.skuRepositoryProvider = skuRepositoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.purchaseUploaderProvider = purchaseUploaderProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.paymentDataProvider = paymentDataProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    @Override
    public MainViewModel get() {
        // Java evaluates the arguments left to right, so the providers are called in this order.
        // If one of them throws, the providers after it are not called and no view model is made.
        return new MainViewModel(issuesProvider.get(), skuRepositoryProvider.get(), appConfigurationProvider.get(),
                purchaseUploaderProvider.get(), resourcesManagerProvider.get(), userSettingsProvider.get(),
                paymentDataProvider.get(), analyticsServiceProvider.get());
    }
}
