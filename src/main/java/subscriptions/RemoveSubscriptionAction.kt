/*
 * Runs when a subscription change completes. It removes the given subscription, matched by
 * subscriptionId, from the view model's list and then turns loading off.
 */
package subscriptions

import app.subscription.AutoDeliverySubscription
import io.reactivex.functions.Action

class RemoveSubscriptionAction(
        private val viewModel: SubscriptionsViewModel,
        private val subscription: AutoDeliverySubscription) : Action {
    override fun run() {
        val newSubscriptions = viewModel.subscriptions.getValue()?.getData()
        val subscriptions: List<AutoDeliverySubscription>? =
                if (viewModel.subscriptions.getValue() != null && newSubscriptions != null) {
                    // filterNot returns a new list without every entry that shares the id, so ids
                    // [1,2,2] with 2 removed give [1].
                    newSubscriptions.filterNot {
                        it.subscriptionId == subscription.subscriptionId
                    }
                } else {
                    null
                }
        viewModel.subscriptions.setValue(viewModel.subscriptions.getValue()?.withData(subscriptions))
        // Loading is cleared after the list update on every run.
        viewModel.loading.setValue(false)
    }
}
