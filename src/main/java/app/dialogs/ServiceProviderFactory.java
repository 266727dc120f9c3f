package app.dialogs;

import android.content.Context;

import app.presenter.contracts.AnalyticsService;
import app.provider.AppConfiguration;
import app.provider.GeneralInfo;
import com.evsanor.pressreader.android.core.ServiceManager;
import factories.Provider;
import inject.LazyProvider;

/**
 * Builds a new ServiceManager on each get(); providers are passed in constructor order: context,
 * config, signInService, auth, analytics.
 */
public final class ServiceProviderFactory implements Provider {
    public final LazyProvider<AnalyticsService> analyticsProvider;
    public final LazyProvider<AppConfiguration> authProvider;
    public final LazyProvider<Presenter> configProvider;
    public final LazyProvider<Context> contextProvider;
    public final LazyProvider<GeneralInfo> signInServiceProvider;

    /**
     * Argument order must match the ServiceManager arguments in get().
     */
    public ServiceProviderFactory(Provider lazyProvider, Provider lazyProvider2, Provider lazyProvider3, Provider lazyProvider4, Provider lazyProvider5) {
        this.contextProvider = lazyProvider;
        this.configProvider = lazyProvider2;
        this.signInServiceProvider = lazyProvider3;
        this.authProvider = lazyProvider4;
        this.analyticsProvider = lazyProvider5;
    }

    @Override
    public final Object get() {
        return new ServiceManager(this.contextProvider.get(), this.configProvider.get(), this.signInServiceProvider.get(), this.authProvider.get(), this.analyticsProvider.get());
    }
}
