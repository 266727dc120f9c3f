package paywall;

import dagger.internal.Factory;

/** A new PaywallViewModel per get(); one factory for the process (the components share it). */
public final class PaywallViewModelFactory implements Factory<PaywallViewModel> {
    public static final class InstanceHolder {
        public static final PaywallViewModelFactory INSTANCE = new PaywallViewModelFactory();
    }

    @Override
    public PaywallViewModel get() {
        return new PaywallViewModel();
    }
}
