/*
 * Each get() builds a fresh loader and nothing is cached here, so whether loaders share their
 * dependencies depends only on the providers passed in.
 */
package vk

import app.dialogs.SubscriptionService
import app.mirovik.MirovikController
import app.provider.AppConfiguration
import javax.inject.Provider

/** Makes an ArticleCommentsLoader from the four providers, in constructor order, on each call. */
class ArticleCommentsLoaderFactory(
    private val subscriptionServiceProvider: Provider<SubscriptionService>,
    private val hotspotControllerProvider: Provider<MirovikController>,
    private val appConfigurationProvider: Provider<AppConfiguration>,
    private val articleSearchProviderProvider: Provider<ArticleSearchProvider>
) : dagger.internal.Factory<ArticleCommentsLoader> {

    /**
     * Kotlin evaluates arguments left to right, so the subscription service provider is asked
     * first; if any provider throws, no loader is built.
     */
    override fun get(): ArticleCommentsLoader = ArticleCommentsLoader(
        subscriptionServiceProvider.get(),
        hotspotControllerProvider.get(),
        appConfigurationProvider.get(),
        articleSearchProviderProvider.get()
    )
}
