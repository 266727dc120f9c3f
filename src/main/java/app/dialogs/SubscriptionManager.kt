package app.dialogs

import app.di2.AppContainer
import app.subscriptions.SubscriptionSync

/**
 * The auto-delivery subscriptions of the signed-in services (kept by SubscriptionSync): refresh()
 * fetches them again from every service and publishes the stored list when done.
 */
object SubscriptionManager {
    fun refresh() {
        (SubscriptionSync.startRefresh() as io.reactivex.Single<Any?>).subscribe({ }, { error: Throwable -> timber.log.Timber.e(error) })
    }
}

/** The app's subscription manager (one per process). */
fun AppContainer.getSubscriptionManager(): SubscriptionManager = SubscriptionManager
