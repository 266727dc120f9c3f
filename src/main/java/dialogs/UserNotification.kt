package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** The alerts the account screens show the user. */
class UserNotification {

    /** An alert with the title, the message and an OK button that closes it; the caller shows it. */
    fun createAlertDialog(activity: Activity, title: String, message: String): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
}
