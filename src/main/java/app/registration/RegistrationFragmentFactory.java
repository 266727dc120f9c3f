package app.registration;

import app.injection.AppComponentFactory;
import app.provider.AppConfiguration;
import app.provider.GeneralInfo;
import app.provider.UserService;
import app.provider.UserSettings;
import com.evsanor.pressreader.android.accounts.registration.fragment.RegistrationViewModel;
import com.evsanor.pressreader.android.core.ServiceManager;
import javax.inject.Provider;
import inject.LazyProvider;

/**
 * Builds a new RegistrationViewModel on every get(), resolving each dependency from its provider
 * at that moment rather than at construction.
 */
public final class RegistrationFragmentFactory implements Provider {
    public final LazyProvider<AppConfiguration> authProvider;
    public final LazyProvider<ServiceManager> coreProvider;
    public final LazyProvider<UserService> repositoryProvider;
    public final LazyProvider<UserSettings> sessionProvider;
    public final LazyProvider<GeneralInfo> signInServiceProvider;

    /**
     * Argument order matches the RegistrationViewModel argument order in get(); keep both aligned
     * when adding a dependency.
     */
    public RegistrationFragmentFactory(AppComponentFactory.Providers.UserSettingsProvider lazyProvider, AppComponentFactory.Providers.AppConfigurationProvider lazyProvider2, AppComponentFactory.Providers.GeneralInfoProvider lazyProvider3, AppComponentFactory.Providers.UserServiceProvider lazyProvider4, AppComponentFactory.Providers.ServiceManagerProvider lazyProvider5) {
        this.sessionProvider = lazyProvider;
        this.authProvider = lazyProvider2;
        this.signInServiceProvider = lazyProvider3;
        this.repositoryProvider = lazyProvider4;
        this.coreProvider = lazyProvider5;
    }

    @Override
    public final Object get() {
        return new RegistrationViewModel(this.sessionProvider.get(), this.authProvider.get(), this.signInServiceProvider.get(), this.repositoryProvider.get(), this.coreProvider.get());
    }
}
