/*
 * Serves either an AboutViewModel or a content API service from one Dagger factory class, and the
 * constructor decides which. Each constructor fixes id and stores its two inputs in the shared
 * provider and dependency fields. get() then dispatches on id and builds a new object on every
 * call.
 */
package app.di4

import com.google.android.gms.internal.ads.i01
import com.google.android.gms.internal.ads.iv0
import com.evsanor.pressreader.android.ui.about.AboutViewModel

import api.ApiProvider
import api.ApiProviderImpl
import api.KymProvider
import app.provider.AppConfiguration
import config.AppInfo
import services.ApiService as ContentApi
import dagger.internal.Factory as ProviderFactory
import javax.inject.Provider as LazyProvider

// One factory for two bindings; id tells which object get() builds
class ServiceFactory: ProviderFactory<Any> {

    /**
     * Only the constructors set this, to 1 for the about view model or 0 for the API service;
     * get() treats any nonzero value as the about case.
     */
    @JvmField
    val id: Int

    @JvmField
    val dependency: Any

    @JvmField
    val provider: LazyProvider<*>

    /**
     * dependency must be a provider of AppConfiguration and provider must yield AppInfo, because
     * get() casts both.
     */
    constructor(provider: ProviderFactory<*>, dependency: ProviderFactory<*>) {
        this.id = 1
        this.provider = provider
        this.dependency = dependency
    }

    /**
     * In this case get() never reads dependency, which holds the module; it casts the
     * KymProvider's value to ApiProviderImpl.
     */
    constructor(module: i01, kymProvider: KymProvider) {
        this.id = 0
        this.dependency = module
        this.provider = kymProvider
    }

    override fun get(): Any {
        return if (id != 0) {
            val appInfo = provider.get() as AppInfo
            val appConfig = (dependency as LazyProvider<*>).get() as AppConfiguration
            AboutViewModel(appInfo, appConfig)
        } else {
            val apiProvider: ApiProvider = provider.get() as ApiProviderImpl
            // create is called with the ApiService class on every call, and the resulting service
            // is passed to iv0.f before it is returned.
            val service = apiProvider.create(ContentApi::class.java)
            iv0.f(service)
            service
        }
    }
}
