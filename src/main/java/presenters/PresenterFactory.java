/*
 * Supplies PaymentDataDelegate instances for injection. The constructor stores seven providers as
 * public fields, but get() reads only the sku repository provider. It calls that provider once per
 * call, so each delegate wraps whatever repository the provider returns at that moment.
 */
package presenters;

import app.bundles.ops.BundleSyncManager;
import app.provider.AppConfiguration;
import app.provider.UserSettings;
import billing.SkuRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import payment.PaymentDataDelegate;
import repositories.ReaderRepository;
import repositories.ServiceRepository;

/**
 * The app graph's payment data: a new PaymentDataDelegate over the store's sku repository on each
 * get() (the purchase view models take it).
 */
public final class PresenterFactory implements Factory<PaymentDataDelegate> {
    public final Provider<BundleSyncManager> bundleSyncManagerProvider;
    public final Provider<ReaderRepository> readerRepositoryProvider;
    public final Provider<?> configProvider;
    public final Provider<SkuRepository> skuRepositoryProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<ServiceRepository> serviceRepositoryProvider;
    public final Provider<UserSettings> userSettingsProvider;

    /**
     * The parameters are raw Providers assigned to typed fields under the unchecked suppression. A
     * provider of the wrong type fails only where its value is used, as a ClassCastException when
     * get() hands the sku provider's result to PaymentDataDelegate. Fields are matched by
     * position, so swapping two arguments still compiles.
     */
    @SuppressWarnings("unchecked")
    public PresenterFactory(Provider bundleSyncManagerProvider, Provider readerRepositoryProvider, Provider configProvider,
                            Provider skuRepositoryProvider, Provider appConfigurationProvider,
                            Provider serviceRepositoryProvider, Provider userSettingsProvider) {
        this.bundleSyncManagerProvider = bundleSyncManagerProvider;
        this.readerRepositoryProvider = readerRepositoryProvider;
        this.configProvider = configProvider;
        this.skuRepositoryProvider = skuRepositoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.userSettingsProvider = userSettingsProvider;
    }

    @Override
    public PaymentDataDelegate get() {
        // Nothing is cached, so two get() calls give two delegates, even when the sku provider
        // returns the same repository both times.
        return new PaymentDataDelegate(skuRepositoryProvider.get());
    }
}
