/*
 * get branches on kind. 0 has the ServiceProvider dependency create a ConfigService. Any other
 * value picks a sharing use case from source, using the AppConfiguration dependency. Results are
 * cast unchecked to T, so T must match the kind.
 */
package app.di3

import com.google.android.gms.internal.ads.iv0
import app.config.ConfigService
import app.di2.SharingUseCases
import app.di2.Store
import app.network.ServiceProvider
import app.provider.AppConfiguration

@Suppress("UNCHECKED_CAST")
class SwitchingFactory<T>(
    private val source: Any,
    dependency: dagger.internal.Factory<*>,
    private val kind: Int
) : dagger.internal.Factory<T> {

    private val dependency: javax.inject.Provider<*> = dependency

    override fun get(): T = when (kind) {
        KIND_SERVICE -> {
            val serviceProvider = dependency.get() as ServiceProvider
            val service = serviceProvider.create(ConfigService::class.java)
            iv0.f(service)
            service as T
        }
        else -> {
            val mapper = source as SharingUseCases
            val configuration = dependency.get() as AppConfiguration
            // A non-empty AppsFlyer key selects the Appsflyer entry; an empty key falls back to
            // PressReader.
            val useCase = if (configuration.settings.appsFlyerKey.isNotEmpty()) {
                mapper.sharingUseCase[Store.Appsflyer]
            } else {
                mapper.sharingUseCase[Store.PressReader]
            }
            // Throws IllegalArgumentException when the map has no entry for the chosen store.
            requireNotNull(useCase) as T
        }
    }

    companion object {
        private const val KIND_SERVICE = 0
    }
}
