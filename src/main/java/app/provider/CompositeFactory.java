package app.provider;

import android.content.Context;

import app.factory.Provider;
import app.inject.LazyProvider;

public final class CompositeFactory implements Provider
{
    public final LazyProvider<GeneralInfo> generalInfoProvider;
    public final LazyProvider<Context> contextProvider;
    public final LazyProvider<AppConfiguration> configurationProvider;
    
    public CompositeFactory(final Provider contextProvider, final Provider configurationProvider, final Provider generalInfoProvider) {
        // Arguments must be LazyProvider instances. Their order (context, configuration, general
        // info) is the order passed to UserSettings.
        this.contextProvider = (LazyProvider<Context>)contextProvider;
        this.configurationProvider = (LazyProvider<AppConfiguration>)configurationProvider;
        this.generalInfoProvider = (LazyProvider<GeneralInfo>)generalInfoProvider;
    }
    
    @Override
    public final Object get() {
        // All three providers are resolved on each call, and each call builds a new UserSettings.
        return new UserSettings(this.contextProvider.get(), this.configurationProvider.get(), this.generalInfoProvider.get());
    }
}
