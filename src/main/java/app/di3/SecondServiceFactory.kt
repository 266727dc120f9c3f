/*
 * Supplies a SecondService on every get call by fetching a ServiceProvider from the injected
 * factory and having it create one from SecondService's class.
 */
package app.di3

import com.google.android.gms.internal.ads.iv0
import app.network.ServiceProvider
import app.di2.AppModule
import app.services.SecondService

class SecondServiceFactory(private val module: AppModule, provider: dagger.internal.Factory<ServiceProvider>) : dagger.internal.Factory<SecondService> {

    private val provider: javax.inject.Provider<ServiceProvider> = provider

    override fun get(): SecondService {
        val service = provider.get().create(SecondService::class.java)
        iv0.f(service)
        return service
    }
}
