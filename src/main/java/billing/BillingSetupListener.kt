package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingClientStateListener

class BillingSetupListener(val repository: SkuRepository) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        repository.apply {
            // Runs for any setup result, then clears both loading flags.
            readySubject.onSuccess(billingClient.isReady())
            subsLoading.onNext(false)
            inAppLoading.onNext(false)
        }
    }

    /** The store went away: the next query reconnects (no store runs here). */
    override fun onBillingServiceDisconnected() {
    }
}
