package di2

import app.subscription2.NetworkClient
import dagger.internal.Factory
import javax.inject.Provider

/** The hub and browse component's core module: the content server's address, from the app's API client. */
class CoreModule {
    fun provideBaseUrl(apiClient: NetworkClient): String = apiClient.baseUrl
}

class CoreModuleFactory(private val module: CoreModule, private val apiClient: Provider<NetworkClient>) : Factory<String> {
    override fun get(): String = module.provideBaseUrl(apiClient.get())
}
