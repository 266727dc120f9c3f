/*
 * Each get() call builds a fresh OrderViewModel from whatever serviceManagerProvider supplies at
 * that moment. When the billing field is itself a javax.inject.Provider, get() also sets the
 * model's skuRepository from it. The constructor only stores its arguments.
 */
package orders;

import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.ui.OrderViewModel;

/** A new OrderViewModel for the graph's current service manager and billing client on each get(); the other providers stay with the factory. */
public final class OrderFactory implements inject.Provider<OrderViewModel> {
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider providerResult, playbackState, clock, analyticsTracker, hotspotController, analyticsService,
            configuration, userSettings;
    public final Object coBrandingRepository;
    private final javax.inject.Provider<ServiceManager> serviceManagerProvider;
    /**
     * Typed Object, so get() uses it only when it is a javax.inject.Provider; any other object
     * leaves skuRepository untouched by this factory.
     */
    public final Object billingClientFactory;

    /**
     * The argument order differs from the field declarations: serviceManagerProvider is second and
     * billingClientFactory fourth, so callers must follow this order, not the field order.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public OrderFactory(javax.inject.Provider providerResult, javax.inject.Provider serviceManagerProvider, javax.inject.Provider playbackState,
                        Object billingClientFactory, javax.inject.Provider clock, javax.inject.Provider analyticsTracker,
                        javax.inject.Provider hotspotController, javax.inject.Provider analyticsService, javax.inject.Provider configuration,
                        javax.inject.Provider userSettings, Object coBrandingRepository) {
        this.providerResult = providerResult;
        this.serviceManagerProvider = serviceManagerProvider;
        this.playbackState = playbackState;
        this.billingClientFactory = billingClientFactory;
        this.clock = clock;
        this.analyticsTracker = analyticsTracker;
        this.hotspotController = hotspotController;
        this.analyticsService = analyticsService;
        this.configuration = configuration;
        this.userSettings = userSettings;
        this.coBrandingRepository = coBrandingRepository;
    }

    @Override
    public OrderViewModel get() {
        OrderViewModel viewModel = new OrderViewModel(serviceManagerProvider.get());
        // The store's SKU details come from the graph's billing client (BillingClientFactory).
        if (billingClientFactory instanceof javax.inject.Provider) {
            // If the provider yields something other than a SkuRepository, this cast throws
            // ClassCastException; a null result is assigned as null.
            viewModel.skuRepository = (billing.SkuRepository) ((javax.inject.Provider) billingClientFactory).get();
        }
        return viewModel;
    }
}
