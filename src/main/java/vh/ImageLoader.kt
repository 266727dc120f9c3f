package vh

import app.dialogs.SubscriptionService

/**
 * Loads the article images the reader shows, for the subscriptions of the subscription service;
 * the app graph keeps one (AppContainer.imageLoader, ArticleDetailsView).
 */
class ImageLoader(@JvmField val subscriptionService: SubscriptionService)
