package billing

import io.reactivex.Single

/**
 * The store's product details for SKUs. No billing client runs in this build (Play Billing needs
 * Google Play; stubs/ holds its stand-in), so every query answers with no details: nothing can be
 * bought and purchase checks stay unpaid.
 */
class SkuRepository(val builder: Any?) {

    /** Product details by SKU for the given SKUs; empty without a billing client. */
    fun getSkuDetails(skus: List<Any?>): Single<Map<String, Any>> = Single.just(emptyMap())
}
