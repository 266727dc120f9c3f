package vk

import app.presenter.contracts.AnalyticsService
import app.provider.AppConfiguration
import app.provider.UserSettings

/**
 * Article search as the comments loader takes it: for the configuration and the user's settings,
 * reporting to the app's analytics. The app graph keeps one.
 */
class ArticleSearchProvider(
    @JvmField val appConfiguration: AppConfiguration,
    @JvmField val userSettings: UserSettings,
    @JvmField val analyticsService: AnalyticsService
)
