package com.evsanor.pressreader.android.iap

/**
 * One in-app product the content server offers for an issue (a "products" child of the purchase
 * info answer): its store SKU, the bundle it belongs to, and how it is sold.
 */
data class IapProduct(
    val productName: String?,
    val sku: String?,
    val backIssues: String?,
    val internalBundleId: String?,
    val isSubscription: Boolean,
    val isNonConsumable: Boolean,
    val isRenewable: Boolean
) {
    /** The bundle this product is sold for (its owner); null for a single issue's product. */
    var ownerId: String? = internalBundleId

    /** Where the product's offer is listed on the payment screen: higher comes first. */
    var sortOrder: Int = 0

    /** The issues (catalog issues) a bundle product covers, shown as covers on its offer. */
    var issues: List<Any> = emptyList()

    /** The store's offer for the SKU; null where the store gave none (no billing client here). */
    var productDetails: billing.PeriodOffer? = null

    /** The offer's text and price as the content server words them. */
    var description: String? = null
    var price: String? = null

    /** The store product's id and title. */
    val productId: String?
        get() = sku
    val title: String?
        get() = productName

    /** The currency of price: its text less the number ("4.99 EUR": "EUR"); null when none is named. */
    val currency: String?
        get() = price?.replace("[\\d.,\\s]+".toRegex(), "")?.takeIf { it.isNotEmpty() }

    /** The store offer's billing period ("P1M": count 1, unit "M"); null without an offer. */
    private val period: MatchResult?
        get() = productDetails?.phases?.firstOrNull()?.pricing?.prices?.firstOrNull()?.period
            ?.let { Regex("P(\\d+)([DWMY])").find(it) }
    val periodCount: Int?
        get() = period?.groupValues?.get(1)?.toInt()
    val periodUnit: String?
        get() = period?.groupValues?.get(2)
}
