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
)
