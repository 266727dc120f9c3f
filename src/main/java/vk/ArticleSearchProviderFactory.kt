package vk

import app.presenter.contracts.AnalyticsService
import app.provider.AppConfiguration
import app.provider.UserSettings
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Makes the ArticleSearchProvider from the configuration, user settings and analytics of the app
 * graph. kind tells the binding; the graph has only kind 0, the article search provider.
 */
class ArticleSearchProviderFactory(
    private val appConfigurationProvider: Provider<AppConfiguration>,
    private val userSettingsProvider: Provider<UserSettings>,
    private val analyticsServiceProvider: Provider<AnalyticsService>,
    @JvmField val kind: Int
) : Factory<ArticleSearchProvider> {
    override fun get(): ArticleSearchProvider =
        ArticleSearchProvider(appConfigurationProvider.get(), userSettingsProvider.get(), analyticsServiceProvider.get())
}
