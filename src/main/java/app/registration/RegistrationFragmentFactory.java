/*
 * A Provider that returns a new RegistrationViewModel on each get, built from the current values
 * of five injected providers.
 */
package app.registration;

import app.injection.AppComponentFactory;
import app.provider.AppConfiguration;
import app.provider.GeneralInfo;
import app.provider.UserService;
import app.provider.UserSettings;
import com.evsanor.pressreader.android.accounts.registration.fragment.RegistrationViewModel;
import com.evsanor.pressreader.android.core.ServiceManager;
import javax.inject.Provider;

public final class RegistrationFragmentFactory implements Provider {
    public final Provider<AppConfiguration> authProvider;
    public final Provider<ServiceManager> coreProvider;
    public final Provider<UserService> repositoryProvider;
    public final Provider<UserSettings> sessionProvider;
    public final Provider<GeneralInfo> signInServiceProvider;

    /**
     * Arguments are kept by position: UserSettings, AppConfiguration, GeneralInfo, UserService,
     * then ServiceManager. get hands them to RegistrationViewModel in that same order, so any
     * reordering here must match the view model's constructor.
     */
    public RegistrationFragmentFactory(Provider lazyProvider, Provider lazyProvider2, Provider lazyProvider3, Provider lazyProvider4, Provider lazyProvider5) {
        this.sessionProvider = lazyProvider;
        this.authProvider = lazyProvider2;
        this.signInServiceProvider = lazyProvider3;
        this.repositoryProvider = lazyProvider4;
        this.coreProvider = lazyProvider5;
    }

    @Override
    public final Object get() {
        // Each call creates a fresh view model; whether its dependencies are shared depends on the
        // providers' own scoping.
        return new RegistrationViewModel(this.sessionProvider.get(), this.authProvider.get(), this.signInServiceProvider.get(), this.repositoryProvider.get(), this.coreProvider.get());
    }
}
