package payment

import subscriptions.SubscriptionProduct

/** What the payment screen lists besides the issue's own bundles: the featured subscriptions. */
class PaymentData(val featuredProducts: List<SubscriptionProduct>)
