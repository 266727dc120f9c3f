package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.hola.ipad.stdviewer.R

/** The app's error dialog: the error's message under the error title, with an OK button. */
object ErrorDialogs {
    /** onDismiss runs once the dialog goes, however it is closed. Nothing shows for a finishing activity. */
    @JvmStatic
    fun show(activity: Activity, error: Throwable, onDismiss: Runnable?) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.error_dialog_title)
            .setMessage(error.localizedMessage ?: error.toString())
            .setPositiveButton(R.string.btn_ok) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { onDismiss?.run() }
            .show()
    }
}
