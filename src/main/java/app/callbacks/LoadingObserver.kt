package app.callbacks

import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragment

/** Shows the spinner of the auto-delivery screen while a change is being sent, and hides it after. */
class LoadingObserver(private val fragment: AutoDeliveryFragment) : (Boolean?) -> Unit {
    override fun invoke(loading: Boolean?) {
        if (loading == true) {
            fragment.statusView?.showLoading(null)
        } else {
            fragment.statusView?.hide()
        }
    }
}
