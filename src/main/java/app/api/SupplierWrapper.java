package app.api;

import app.provider.AppConfiguration;

public final class SupplierWrapper implements vu.d_2 {

    public final aw.a_2<AppConfiguration> delegate;

    public SupplierWrapper(vu.d_2 provider) {
        this.delegate = provider;
    }

    @Override
    public final Object get() {
        // Each get wraps the configuration the delegate currently returns in a new
        // ConfigurationHolder.
        AppConfiguration configuration = this.delegate.get();
        return new ConfigurationHolder(configuration);
    }
}
