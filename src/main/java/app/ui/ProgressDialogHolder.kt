package app.ui

import android.app.Activity
import android.app.ProgressDialog
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Shows a progress dialog with the given message while the Single it is composed into runs. The
 * dialog is shown when the Single is subscribed and closed, on the activity's thread, when it
 * succeeds, fails or is disposed.
 */
class ProgressDialogHolder<T>(private val activity: Activity, private val messageRes: Int) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> {
        var dialog: ProgressDialog? = null
        return upstream
            .doOnSubscribe {
                if (!activity.isFinishing) {
                    dialog = ProgressDialog.show(activity, null, activity.getString(messageRes), true, false)
                }
            }
            .doFinally {
                activity.runOnUiThread {
                    dialog?.dismiss()
                    dialog = null
                }
            }
    }
}
