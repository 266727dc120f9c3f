package app.subscription

/**
 * Immutable value holder; as a data class, equality and copy cover all six fields.
 */
data class AutoDeliverySubscription(@JvmField val id: Long,
                                    @JvmField val serviceName: String,
                                    @JvmField val cid: String,
                                    @JvmField val title: String,
                                    @JvmField val country: String,
                                    @JvmField val language: String) {
    /** The order's item id, stored in the id column of the subscriptions table. */
    @JvmField
    val subscriptionId: Long = id

    /** The catalog id of the subscribed title, stored in the cid column. */
    @JvmField
    val catalogId: String = cid
}
