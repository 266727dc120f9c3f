package app.dialogs;

import android.content.Context;

import app.provider.AppConfiguration;
import app.provider.GeneralInfo;
import app.provider.UserSettings;

import aw.a_2;

import vu.d_2;

public final class PresenterProviderFactory implements d_2 {
    public final a_2<Context> context;
    public final a_2<UserSettings> userSettings;
    public final a_2<GeneralInfo> generalInfo;
    public final a_2<AppConfiguration> appConfiguration;

    public PresenterProviderFactory(final d_2 context, final d_2
            userSettings, final d_2 generalInfo, final d_2
                    appConfiguration) {
        this.context = context;
        this.userSettings = userSettings;
        this.generalInfo = generalInfo;
        this.appConfiguration = appConfiguration;
    }

    @Override
    public Object get() {
        return new Presenter(this.context.get(), this.userSettings.get(), this.generalInfo.get(),
                this.appConfiguration.get());
    }
}
