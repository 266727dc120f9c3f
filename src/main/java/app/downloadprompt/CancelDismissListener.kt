/*
 * Dismisses the dialog when it is cancelled, and does nothing else.
 */
package app.downloadprompt

import android.content.DialogInterface

class CancelDismissListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
