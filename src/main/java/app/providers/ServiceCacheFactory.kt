package app.providers

import gm.RequestHelper
import javax.inject.Provider

/** Makes a ServiceCache around the request helper the provider gives on each call. */
class ServiceCacheFactory(
    private val requestHelperProvider: Provider<RequestHelper>
) : dagger.internal.Factory<ServiceCache> {

    override fun get(): ServiceCache = ServiceCache(requestHelperProvider.get())
}
