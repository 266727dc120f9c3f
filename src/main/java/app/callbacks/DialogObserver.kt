package app.callbacks

import app.dialogs.ErrorEvent
import app.dialogs.showDialog
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragment

/** Shows the auto-delivery screen's error dialogs, each event once (a re-delivered event is skipped). */
class DialogObserver(private val fragment: AutoDeliveryFragment) : (ErrorEvent?) -> Unit {
    override fun invoke(event: ErrorEvent?) {
        (event?.tryAcquire() as ErrorEvent?)?.showDialog(fragment.activity)
    }
}
