package app.presenter.contracts;

import app.inject.InstanceFactory;
import app.provide.LazyProvider;
import app.settings.AppSettings;

public final class ProviderFromLazy implements InstanceFactory {

    public final LazyProvider<AppSettings> provider;

    public ProviderFromLazy(InstanceFactory delegate) {
        this.provider = delegate;
    }

    @Override
    public final Object get() {
        // Each get call builds a new AnalyticsEventTracker from the settings the provider returns.
        final AppSettings appSettings = this.provider.get();
        final AnalyticsEventTracker analyticsEventTracker = new AnalyticsEventTracker(appSettings);
        return analyticsEventTracker;
    }
}
