package billing;

import android.content.Context;
import app.di2.BillingClientFactory;

/** The billing of the app graph: the factory of the store's billing client and the context it runs in. */
public final class BillingRepository {
    public final BillingClientFactory billingClientFactory;
    @SuppressWarnings("rawtypes")
    private final javax.inject.Provider contextProvider;

    @SuppressWarnings("rawtypes")
    public BillingRepository(BillingClientFactory billingClientFactory, javax.inject.Provider contextProvider) {
        this.billingClientFactory = billingClientFactory;
        this.contextProvider = contextProvider;
    }
}
