/*
 * Maps the product-details map collected so far to a Single that queries subscription details for
 * the SKU list and adds them into that same map.
 */
package billing

import io.reactivex.internal.operators.single.SingleCreate
import com.android.billingclient.api.ProductDetails

class SkuInfoLambda(
    val repository: SkuRepository,
    val skuList: List<String>
) : (MutableMap<String, ProductDetails>) -> SingleCreate<Any?> {
    override fun invoke(skuInfoList: MutableMap<String, ProductDetails>): SingleCreate<Any?> =
        SingleCreate(SubsDetailsEmitter(repository, skuList, skuInfoList))
}
