package app.publications;

import aw.a_2;
import app.provider.AppConfiguration;
import vu.d_2;

public final class SettingsViewModelFactory implements d_2 {

    public final a_2<AppConfiguration> articleSource;
    public SettingsViewModelFactory(d_2 lazyProvider2) {
        super();
        this.articleSource = lazyProvider2;
    }

    /**
     * Every get() builds a new SettingsViewModel, and nothing is cached in this factory.
     */
    @Override
    public final Object get() {
        AppConfiguration appConfiguration = this.articleSource.get();
        return new SettingsViewModel(appConfiguration);
    }
}
