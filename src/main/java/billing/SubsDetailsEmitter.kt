package billing

import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate
import w7.i_2
import w7.l_2
import io.reactivex.SingleEmitter

class SubsDetailsEmitter(
    val repository: SkuRepository,
    val skuList: List<String>,
    val skuInfoList: MutableMap<String, i_2>
) : SingleOnSubscribe {
    override fun subscribe(emitter: SingleEmitter) {
        // Builds the product list for skuList with the "subs" type.
        val productList = repository.buildProductList(skuList, "subs")
        val builder = l_2.a_2()
        builder.a(productList)
        // The query parameters need a product list
        if (builder.a == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val params = l_2(builder)
        // SkuDetailsCollector fills skuInfoList from the results and emits the whole map.
        repository.billingClient.f(
            params,
            SkuDetailsCollector(emitter, skuInfoList)
        )
    }
}
