package app.providers

import em.CatalogRepository
import gm.RequestHelper
import javax.inject.Provider

/** Makes a ReaderCache from both providers, request helper first, on each call. */
class ReaderCacheFactory(
    private val requestHelperProvider: Provider<RequestHelper>,
    private val catalogRepositoryProvider: Provider<CatalogRepository>
) : dagger.internal.Factory<ReaderCache> {

    override fun get(): ReaderCache = ReaderCache(requestHelperProvider.get(), catalogRepositoryProvider.get())
}
