package billing

import com.android.billingclient.api.Purchase
import ev.a_2

class PurchaseCallbackRunnable(
    val repository: SkuRepository,
    val purchase: Purchase,
    val isSuccess: Boolean
) : a_2 {
    override fun run() {
        // Does nothing when no purchase callback is set.
        repository.purchaseCallback?.invoke(purchase, isSuccess)
    }
}
