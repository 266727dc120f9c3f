/*
 * A dependency-graph provider: each get() resolves the ServiceProvider anew and asks it to build
 * an AnalyticsApi from the interface's class.
 */
package network;

import api.AnalyticsApi;
import app.di2.NetworkModule;
import app.network.ServiceProvider;

/** Gives the analytics service made by the graph's ServiceProvider. */
public final class AnalyticsApiFactory implements inject.Provider<AnalyticsApi> {
    public final NetworkModule module;
    private final javax.inject.Provider<ServiceProvider> serviceProvider;

    public AnalyticsApiFactory(NetworkModule module, javax.inject.Provider<ServiceProvider> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public AnalyticsApi get() {
        // Whether repeated calls share one instance depends on ServiceProvider.create.
        return serviceProvider.get().create(AnalyticsApi.class);
    }
}
