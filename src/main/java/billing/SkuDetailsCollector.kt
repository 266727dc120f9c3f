package billing

import io.reactivex.SingleEmitter
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

class SkuDetailsCollector(
    val emitter: SingleEmitter<Any?>,
    val skuInfoList: MutableMap<String, ProductDetails>
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        products: List<ProductDetails>
    ) {
        // Entries are keyed by productId, so a later product with the same key replaces the earlier one.
        products.forEach {
            skuInfoList[it.productId] = it
        }
        emitter.onSuccess(skuInfoList)
    }
}
