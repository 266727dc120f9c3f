package billing

import com.android.billingclient.api.BillingResult
import w7.d_2

class BillingSetupListener(val repository: SkuRepository) : d_2 {
    override fun a(billingResult: BillingResult) {
        repository.apply {
            // Runs for any setup result, then clears both loading flags.
            readySubject.onSuccess(billingClient.d())
            subsLoading.b(false)
            inAppLoading.b(false)
        }
    }
}
