package api

import app.subscriptions.AutoDeliveryOrders
import app.subscriptions.SubscriptionSync
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import io.reactivex.Single

/** Subscribes a service to a title (an auto-delivery order of its issues) or drops the subscription. */
class SubscriptionApi {

    /**
     * Adds the order when subscribed is true, else removes the subscription the service holds for
     * the title (none held: nothing to do). Runs the server calls when subscribed; gives subscribed.
     */
    fun setSubscribed(service: Service, newspaper: CatalogIssue, subscribed: Boolean): Single<Boolean> =
        Single.fromCallable {
            val cid = newspaper.getCid()
            if (subscribed) {
                AutoDeliveryOrders.addOrder(service, cid, false)
                // the followed titles as the server now holds them
                SubscriptionSync.startRefresh().blockingGet()
            } else {
                SubscriptionSync.findSubscription(service, cid)?.let {
                    SubscriptionSync.removeSubscription(it, false, false)
                }
            }
            subscribed
        }
}
