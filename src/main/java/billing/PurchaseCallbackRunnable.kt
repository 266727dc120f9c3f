/*
 * Reports the purchase and its success flag to the repository's purchase callback, and does
 * nothing when no callback is set.
 */
package billing

import com.android.billingclient.api.Purchase
import io.reactivex.functions.Action

class PurchaseCallbackRunnable(
    val repository: SkuRepository,
    val purchase: Purchase,
    val isSuccess: Boolean
) : Action {
    override fun run() {
        repository.purchaseCallback?.invoke(purchase, isSuccess)
    }
}
