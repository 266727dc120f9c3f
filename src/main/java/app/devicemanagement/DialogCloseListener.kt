/*
 * Set as a dialog's cancel listener, it dismisses that same dialog.
 */
package app.devicemanagement

import android.content.DialogInterface

/** A cancelled dialog closes. */
class DialogCloseListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) = dialog.dismiss()
}
