/*
 * Resolves the provider lookup result by asking the injected service provider, as a ClassResolver,
 * for that class. It passes the result to iv0.f before returning it.
 */
package app.di2

import app.lookup.ClassResolver
import app.lookup.ProviderLookup
import app.network.ServiceProvider
import app.lookup.result.ProviderLookupResult
import com.google.android.gms.internal.ads.iv0

class ProviderLookupFactory (val module : FeatureModule, providerSource: dagger.internal.Factory<ServiceProvider> ): dagger.internal.Factory<ProviderLookupResult> {
    val providerSource: javax.inject.Provider<ServiceProvider> = providerSource
    override fun get(): ProviderLookupResult {
        val provider: ClassResolver = providerSource.get()
        val result = provider.resolve(ProviderLookupResult::class.java)
        iv0.f(result)
        return result
    }
}
