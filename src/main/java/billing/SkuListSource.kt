/*
 * Queries the store for the subscription details of skuList each time the Single is subscribed,
 * handing the emitter and a fresh empty map to SkuDetailsCollector.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/** The store's details of the subscription SKUs skuList, by SKU (SkuDetailsCollector fills them). */
class SkuListSource(val repository: SkuRepository, val skuList: List<String>) : SingleOnSubscribe<Any?> {
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        // Every SKU is named with product type "subs".
        val params = QueryProductDetailsParams.newBuilder().setProductList(repository.buildProductList(skuList, "subs")).build()
        repository.billingClient.queryProductDetailsAsync(params, SkuDetailsCollector(emitter, HashMap<String, ProductDetails>()))
    }
}
