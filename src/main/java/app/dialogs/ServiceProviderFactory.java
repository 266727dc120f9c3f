/*
 * A Dagger factory that builds a new ServiceManager on each get from the current values of five
 * providers.
 */
package app.dialogs;

import android.content.Context;

import ek.SessionData;
import app.provider.AppConfiguration;
import app.provider.GeneralInfo;
import com.evsanor.pressreader.android.core.ServiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceProviderFactory implements Factory<ServiceManager> {
    public final Provider<SessionData> analyticsProvider;
    public final Provider<AppConfiguration> authProvider;
    public final Provider<Presenter> configProvider;
    public final Provider<Context> contextProvider;
    public final Provider<GeneralInfo> signInServiceProvider;

    /**
     * Providers are stored by position: first Context, then Presenter, GeneralInfo,
     * AppConfiguration and SessionData. get passes them to ServiceManager in that same order and
     * asks each provider once per call.
     */
    public ServiceProviderFactory(Provider lazyProvider, Provider lazyProvider2, Provider lazyProvider3, Provider lazyProvider4, Provider lazyProvider5) {
        this.contextProvider = lazyProvider;
        this.configProvider = lazyProvider2;
        this.signInServiceProvider = lazyProvider3;
        this.authProvider = lazyProvider4;
        this.analyticsProvider = lazyProvider5;
    }

    @Override
    public final ServiceManager get() {
        return new ServiceManager(this.contextProvider.get(), this.configProvider.get(), this.signInServiceProvider.get(), this.authProvider.get(), this.analyticsProvider.get());
    }
}
