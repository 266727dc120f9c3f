/*
 * Supplies a new hub.SettingsViewModel on every get, passing it the AppConfiguration read from the
 * single stored provider; nothing is cached between calls.
 */
package app.publications;

import javax.inject.Provider;
import app.provider.AppConfiguration;
import dagger.internal.Factory;
import hub.SettingsViewModel;

public final class SettingsViewModelFactory implements Factory {

    public final Provider<AppConfiguration> articleSource;
    public SettingsViewModelFactory(Factory lazyProvider2) {
        super();
        this.articleSource = lazyProvider2;
    }

    @Override
    public final Object get() {
        AppConfiguration appConfiguration = this.articleSource.get();
        return new SettingsViewModel(appConfiguration);
    }
}
