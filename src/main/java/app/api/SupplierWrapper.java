/*
 * Dagger factory whose get() builds a new ConfigurationHolder each time, around the
 * AppConfiguration that the injected provider returns at that moment.
 */
package app.api;

import app.provider.AppConfiguration;

public final class SupplierWrapper implements dagger.internal.Factory<ConfigurationHolder> {

    public final javax.inject.Provider<AppConfiguration> delegate;

    public SupplierWrapper(javax.inject.Provider provider) {
        this.delegate = provider;
    }

    @Override
    public final ConfigurationHolder get() {
        AppConfiguration configuration = this.delegate.get();
        return new ConfigurationHolder(configuration);
    }
}
