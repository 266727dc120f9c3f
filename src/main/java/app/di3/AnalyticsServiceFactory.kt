package app.di3

import app.analytics.AnalyticsService
import app.network.ServiceProvider
import com.google.android.gms.internal.ads.iv0

class AnalyticsServiceFactory(private val module: AppModule, provider: vu.d_2<ServiceProvider>) : vu.d_2<AnalyticsService> {

    private val provider: aw.a_2<ServiceProvider> = provider

    /**
     * Each call builds a fresh AnalyticsService through the ServiceProvider; nothing is cached
     * here.
     */
    override fun get(): AnalyticsService {
        val service = provider.get().create(AnalyticsService::class.java)
        iv0.f(service)
        return service
    }
}
