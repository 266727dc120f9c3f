/*
 * Dagger factory for TokenStore: get() takes the service cache, session data, purchase parser and
 * configuration from providers, and fills the store's ServiceManager parameter from
 * storageServiceFactory's get().
 */
package lk

import account.PurchaseInfoParser
import app.di3.StorageServiceFactory
import app.provider.AppConfiguration
import app.providers.ServiceCache
import ek.SessionData
import javax.inject.Provider

/** Makes a TokenStore from the providers, in constructor order, on each call. */
class TokenStoreFactory(
    private val serviceCacheProvider: Provider<ServiceCache>,
    private val sessionDataProvider: Provider<SessionData>,
    private val storageServiceFactory: StorageServiceFactory,
    private val purchaseInfoParserProvider: Provider<PurchaseInfoParser>,
    private val appConfigurationProvider: Provider<AppConfiguration>
) : dagger.internal.Factory<TokenStore> {

    /**
     * Each call builds a new TokenStore; the five values go in constructor order.
     */
    override fun get(): TokenStore = TokenStore(
        serviceCacheProvider.get(),
        sessionDataProvider.get(),
        storageServiceFactory.get(),
        purchaseInfoParserProvider.get(),
        appConfigurationProvider.get()
    )
}
