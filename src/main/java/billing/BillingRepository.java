package billing;

import app.di2.BillingClientFactory;
import trial.TrialEligibilityDelegate;

/**
 * The billing of the app graph: the factory of the store's billing client and the context it runs
 * in; the hub view model's factory reads it as the source of the trial eligibility delegate (a new
 * one on each get()).
 */
public final class BillingRepository implements inject.Provider<TrialEligibilityDelegate> {
    public final BillingClientFactory billingClientFactory;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider contextProvider;

    @SuppressWarnings("rawtypes")
    public BillingRepository(BillingClientFactory billingClientFactory, javax.inject.Provider contextProvider) {
        this.billingClientFactory = billingClientFactory;
        this.contextProvider = contextProvider;
    }

    @Override
    public TrialEligibilityDelegate get() {
        return new TrialEligibilityDelegate();
    }
}
