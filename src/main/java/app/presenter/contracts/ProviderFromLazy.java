/*
 * On each get, takes a MirovikController from the wrapped provider and returns a new
 * AnalyticsEventTracker built on it. Nothing is cached here, so every call builds a new tracker.
 */
package app.presenter.contracts;

import app.inject.InstanceFactory;
import app.mirovik.MirovikController;

public final class ProviderFromLazy implements InstanceFactory {

    public final javax.inject.Provider<MirovikController> provider;

    public ProviderFromLazy(javax.inject.Provider<MirovikController> delegate) {
        this.provider = delegate;
    }

    @Override
    public final Object get() {
        final MirovikController appSettings = this.provider.get();
        final AnalyticsEventTracker analyticsEventTracker = new AnalyticsEventTracker(appSettings);
        return analyticsEventTracker;
    }
}
