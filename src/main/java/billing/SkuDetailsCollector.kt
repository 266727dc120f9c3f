package billing

import io.reactivex.SingleEmitter
import com.android.billingclient.api.BillingResult
import w7.i_2
import w7.j_2

class SkuDetailsCollector(
    val emitter: SingleEmitter,
    val skuInfoList: MutableMap<String, i_2>
) : j_2 {

    override fun a(
        billingResult: BillingResult,
        products: List<i_2>
    ) {
        // Entries are keyed by c, so a later product with the same key replaces the earlier one.
        products.forEach {
            skuInfoList[it.c] = it
        }
        emitter.onSuccess(skuInfoList)
    }
}
