/*
 * Assembles a UserSettings from a context, an AppConfiguration and a GeneralInfo, each pulled from
 * its own provider on every get, so each call returns a new UserSettings.
 */
package app.provider;

import android.content.Context;

import javax.inject.Provider;

public final class CompositeFactory implements Provider<UserSettings>
{
    public final Provider<GeneralInfo> generalInfoProvider;
    public final Provider<Context> contextProvider;
    public final Provider<AppConfiguration> configurationProvider;
    
    public CompositeFactory(final Provider contextProvider, final Provider configurationProvider, final Provider generalInfoProvider) {
        this.contextProvider = (Provider<Context>)contextProvider;
        this.configurationProvider = (Provider<AppConfiguration>)configurationProvider;
        this.generalInfoProvider = (Provider<GeneralInfo>)generalInfoProvider;
    }
    
    @Override
    public final UserSettings get() {
        // The providers are called left to right: context, then configuration, then general info;
        // whether they return shared instances depends on the providers passed in.
        return new UserSettings(this.contextProvider.get(), this.configurationProvider.get(), this.generalInfoProvider.get());
    }
}
