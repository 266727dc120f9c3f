package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.SingleSubject

/**
 * The store's product details for SKUs. No store runs in this build (Play Billing needs Google
 * Play; stubs/ holds its client's stand-in), so every query answers with no details: nothing can
 * be bought and purchase checks stay unpaid.
 */
class SkuRepository(val builder: BillingClient.Builder) {
    /** The store client the queries go through. */
    val billingClient: BillingClient = builder.build()

    /** Whether the store connection came up (BillingSetupListener). */
    val readySubject: SingleSubject<Boolean> = SingleSubject.create()

    /** The subscription and in-app product queries are waiting for the connection. */
    val subsLoading: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val inAppLoading: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    /** Told of each purchase the store reports, and whether it succeeded. */
    var purchaseCallback: ((Purchase, Boolean) -> Unit)? = null

    init {
        billingClient.startConnection(BillingSetupListener(this))
    }

    /** The products of skuList, all of productType ("subs" or "inapp"), as a product-details query names them. */
    fun buildProductList(skuList: List<String>, productType: String): List<QueryProductDetailsParams.Product> =
        skuList.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build() }

    /** Product details by SKU for the given subscription SKUs, once the connection is up; none without a store. */
    @Suppress("UNCHECKED_CAST")
    fun observeSkus(skuList: List<String>): Single<Map<String, ProductDetails>> =
        if (skuList.isEmpty()) Single.just(emptyMap())
        else subsLoading.filter { !it }.firstOrError().flatMap(SubsSkuLambda(this, skuList)) as Single<Map<String, ProductDetails>>

    /** Product details by SKU for the given SKUs; empty without a store. */
    fun getSkuDetails(skus: List<Any?>): Single<Map<String, Any>> = Single.just(emptyMap())
}
