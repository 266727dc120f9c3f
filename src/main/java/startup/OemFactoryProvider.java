/*
 * Provider that builds a new OemFactory on every get from four lazy providers. It resolves them at
 * that moment in the order configuration, user settings, service manager, device activation
 * service. The field names do not follow the types they hold, so go by the constructor's
 * assignments.
 */
package startup;

import app.authorization.DeviceActivationService;

import app.di4.AppGraph;

import app.provider.AppConfiguration;
import app.provider.UserSettings;

import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.oem.OemFactory;

import javax.inject.Provider;

import app.provide.LazyProvider;

public final class OemFactoryProvider implements Provider {
    public final LazyProvider<AppConfiguration> accountProvider;
    public final LazyProvider<ServiceManager> appProvider;
    public final LazyProvider<DeviceActivationService> settingsProvider;
    public final LazyProvider<UserSettings> userProvider;

    public OemFactoryProvider(AppGraph.AppComponent.AppConfigurationProvider appConfigurationProvider, AppGraph.AppComponent.UserSettingsProvider userSettingsProvider, AppGraph.AppComponent.ServiceManagerProvider serviceManagerProvider, AppGraph.AppComponent.DeviceActivationServiceProvider deviceActivationServiceProvider) {
        this.accountProvider = appConfigurationProvider;
        this.userProvider = userSettingsProvider;
        this.appProvider = serviceManagerProvider;
        this.settingsProvider = deviceActivationServiceProvider;
    }

    @Override
    public final Object get() {
        // accountProvider holds the configuration, userProvider the user settings, appProvider the
        // service manager and settingsProvider the activation service.
        return new OemFactory(this.accountProvider.get(), this.userProvider.get(), this.appProvider.get(), this.settingsProvider.get());
    }
}
