package events

/** Posted on the bus when the account's subscriptions (auto-delivery orders) changed. */
class SubscriptionChangedEvent
