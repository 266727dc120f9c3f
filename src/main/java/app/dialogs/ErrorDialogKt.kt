/*
 * Shows an ErrorEvent as an AlertDialog; nothing happens for a null or finishing activity. Both
 * the negative button and cancelling the dialog run the event's negative callback.
 */
package app.dialogs

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.newspaper.listeners.DialogClickListener

fun ErrorEvent.showDialog(activity: FragmentActivity?) {
    if (activity == null || activity.isFinishing) {
        return
    }

    AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveAction.name, DialogClickListener(1, this))
        .setNegativeButton(negativeAction.name, PositiveClickListener(this))
        .setOnCancelListener(CancelListener(this))
        .show()
}
