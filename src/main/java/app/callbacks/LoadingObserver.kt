package app.callbacks

import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragment

/**
 * Shows the spinner of the auto-delivery screen while a change is being sent; after it, the list's
 * own state shows again (its rows, or "no subscriptions" once the last one was stopped).
 */
class LoadingObserver(private val fragment: AutoDeliveryFragment) : (Boolean?) -> Unit {
    override fun invoke(loading: Boolean?) {
        if (loading == true) {
            fragment.statusView?.showLoading(null)
        } else {
            fragment.viewModel.subscriptions.value = fragment.viewModel.subscriptions.value
        }
    }
}
