/*
 * Orders two subscriptions by comparing their dates with compareTo, which sorts them from earliest
 * to latest when used through FunctionComparator.
 */
package subscriptions

import app.subscription.AutoDeliverySubscription

object SubscriptionDateComparator: (AutoDeliverySubscription, AutoDeliverySubscription) -> Int {

    override fun invoke(lhs: AutoDeliverySubscription, rhs: AutoDeliverySubscription): Int {
        return lhs.date.compareTo(rhs.date)
    }
}
