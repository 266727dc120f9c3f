/*
 * Single source that, on subscribe, asks the repository for a "subs" product list built from the
 * SKUs. It then queries product details asynchronously. The collector writes each returned product
 * into the shared map by product id, overwriting earlier entries with the same id, and then emits
 * that map.
 */
package billing

import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.SingleEmitter

class SubsDetailsEmitter(
    val repository: SkuRepository,
    val skuList: List<String>,
    val skuInfoList: MutableMap<String, ProductDetails>
) : SingleOnSubscribe<Any?> {
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val productList = repository.buildProductList(skuList, "subs")
        val builder = QueryProductDetailsParams.newBuilder()
        builder.setProductList(productList)
        // The query parameters need a product list
        val params = builder.build()
        // The Single succeeds only when the collector's callback runs, not when this method
        // returns.
        repository.billingClient.queryProductDetailsAsync(
            params,
            SkuDetailsCollector(emitter, skuInfoList)
        )
    }
}
