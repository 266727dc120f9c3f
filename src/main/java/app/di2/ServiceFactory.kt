/*
 * Passes through the analytics service from the injected factory, handing it to iv0.f before
 * returning the same instance.
 */
package app.di2

import app.analytics.Service
import com.google.android.gms.internal.ads.iv0

class ServiceFactory (val module : ContextHolderModule, serviceSource: dagger.internal.Factory<Service> ): dagger.internal.Factory<Service> {
    val serviceSource: javax.inject.Provider<Service> = serviceSource
    override fun get(): Service {
        val service = serviceSource.get()
        iv0.f(service)
        return service
    }
}
