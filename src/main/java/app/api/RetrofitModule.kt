package app.api

import app.dialogs.SubscriptionService
import javax.inject.Provider

/**
 * The app graph's network-client module for the image loader: it holds the subscription service
 * provider the loader is made with.
 */
class RetrofitModule(@JvmField val subscriptionServiceProvider: Provider<SubscriptionService>)
