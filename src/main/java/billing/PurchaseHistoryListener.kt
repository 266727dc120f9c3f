package billing

import bv.t_2
import com.android.billingclient.api.BillingResult
import w7.k_2

class PurchaseHistoryListener(
    val repository: SkuRepository,
    val emitter: t_2,
    val inAppList: List<Any?>
) : k_2 {
    override fun a(
        billingResult: BillingResult,
        purchaseHistory: List<Any?>?
    ) {
        // A null history emits inAppList alone; otherwise the history comes first, then inAppList.
        purchaseHistory?.let {
            emitter.b(
                purchaseHistory + inAppList
            )
        } ?: let {
            emitter.b(inAppList)
        }
    }
}
