package app.subscription

/**
 * Immutable value holder; as a data class, equality and copy cover all six fields.
 */
data class AutoDeliverySubscription(val id: Long,
                                    val serviceName: String,
                                    val cid: String,
                                    val title: String,
                                    val country: String,
                                    val language: String)
