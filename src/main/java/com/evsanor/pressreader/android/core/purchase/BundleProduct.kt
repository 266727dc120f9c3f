package com.evsanor.pressreader.android.core.purchase

/**
 * A product of a bundle the user can buy or holds (a "user-product" of the server): its id and
 * title, whether it is a subscription, consumable or renews by itself, its price as the server
 * formats it for display, and the period of issues it covers.
 */
data class BundleProduct(
    val productId: Int,
    val title: String?,
    val isSubscription: Boolean,
    val isConsumable: Boolean,
    val isAutoRenewable: Boolean,
    val priceText: String,
    val period: Period
) {
    /**
     * Whether the product is still offered; the user-products answer lists offered products, so
     * it is set only when a product is withdrawn.
     */
    var enabled: Boolean = true

    /** The span of issues covered: length units of unit (the server's "issue-date-to-type"). */
    data class Period(val length: Int, val unit: String?)
}
