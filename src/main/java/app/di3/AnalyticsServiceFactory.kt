/*
 * Supplies an AnalyticsService on every get call by fetching a ServiceProvider from the injected
 * factory and having it create one from AnalyticsService's class, so nothing is cached here.
 */
package app.di3

import app.analytics.AnalyticsService
import app.network.ServiceProvider
import app.di2.AppModule
import com.google.android.gms.internal.ads.iv0

class AnalyticsServiceFactory(private val module: AppModule, provider: dagger.internal.Factory<ServiceProvider>) : dagger.internal.Factory<AnalyticsService> {

    private val provider: javax.inject.Provider<ServiceProvider> = provider

    override fun get(): AnalyticsService {
        val service = provider.get().create(AnalyticsService::class.java)
        iv0.f(service)
        return service
    }
}
