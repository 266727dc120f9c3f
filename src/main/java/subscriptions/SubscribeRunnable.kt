/*
 * Calls subscribe on the view model with the captured subscription. SubscriptionsViewModel uses it
 * as the retry action of its error dialog.
 */
package subscriptions

import app.subscription.AutoDeliverySubscription

class SubscribeRunnable(
        private val viewModel: SubscriptionsViewModel,
        private val subscription: AutoDeliverySubscription) : Runnable {
    override fun run() {
        viewModel.subscribe(subscription)
    }
}
