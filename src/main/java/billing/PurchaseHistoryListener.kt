/*
 * Always succeeds the Single, without reading the billing result. It emits the history records
 * followed by the in-app list, or the in-app list alone when the history is null.
 */
package billing

import io.reactivex.SingleEmitter
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener

class PurchaseHistoryListener(
    val repository: SkuRepository,
    val emitter: SingleEmitter<Any?>,
    val inAppList: List<Any?>
) : PurchaseHistoryResponseListener {
    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult,
        purchaseHistory: List<PurchaseHistoryRecord>?
    ) {
        purchaseHistory?.let {
            // Records come first: two records and three in-app items give a five-element list.
            emitter.onSuccess(
                purchaseHistory + inAppList
            )
        } ?: let {
            emitter.onSuccess(inAppList)
        }
    }
}
