package vk

import app.dialogs.SubscriptionService
import app.mirovik.MirovikController
import app.provider.AppConfiguration

/**
 * Loads the comments of an article for the comment views, with the subscription service, the
 * hotspot controller (access on site), the configuration and the article search provider; the app
 * graph keeps one.
 */
class ArticleCommentsLoader(
    @JvmField val subscriptionService: SubscriptionService,
    @JvmField val hotspotController: MirovikController,
    @JvmField val appConfiguration: AppConfiguration,
    @JvmField val articleSearchProvider: ArticleSearchProvider
)
