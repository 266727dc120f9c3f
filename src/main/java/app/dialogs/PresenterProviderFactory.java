/*
 * Dagger factory that builds a new Presenter on each get call, asking its four providers for the
 * inputs at that moment.
 */
package app.dialogs;

import android.content.Context;

import app.provider.AppConfiguration;
import app.provider.GeneralInfo;
import app.provider.UserSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PresenterProviderFactory implements Factory<Presenter> {
    public final Provider<Context> context;
    public final Provider<UserSettings> userSettings;
    public final Provider<GeneralInfo> generalInfo;
    public final Provider<AppConfiguration> appConfiguration;

    /**
     * The raw Provider parameters go into the typed fields unchecked. A provider of the wrong type
     * only fails with a ClassCastException when get runs.
     */
    public PresenterProviderFactory(final Provider context, final Provider
            userSettings, final Provider generalInfo, final Provider
                    appConfiguration) {
        this.context = context;
        this.userSettings = userSettings;
        this.generalInfo = generalInfo;
        this.appConfiguration = appConfiguration;
    }

    @Override
    public Presenter get() {
        // No instance is cached here, so each call yields a distinct Presenter, while sharing of
        // its inputs depends on the providers given.
        return new Presenter(this.context.get(), this.userSettings.get(), this.generalInfo.get(),
                this.appConfiguration.get());
    }
}
