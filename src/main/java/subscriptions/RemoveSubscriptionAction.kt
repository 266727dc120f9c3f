package subscriptions

import app.subscription.AutoDeliverySubscription

class RemoveSubscriptionAction(
        private val viewModel: SubscriptionsViewModel,
        private val subscription: AutoDeliverySubscription) : ev.a_2 {
    override fun run() {
        val newSubscriptions = viewModel.subscriptions.d()?.data
        // Drops each entry whose subscriptionId matches the removed one. If the current value or
        // its data is null, null is passed to withData instead.
        val subscriptions: List<AutoDeliverySubscription>? =
                if (viewModel.subscriptions.d() != null && newSubscriptions != null) {
                    newSubscriptions.filterNot {
                        it.subscriptionId == subscription.subscriptionId
                    }
                } else {
                    null
                }
        viewModel.subscriptions.k(viewModel.subscriptions.d()?.withData(subscriptions))
        // Loading is cleared only after the list has been updated.
        viewModel.loading.k(false)
    }
}
