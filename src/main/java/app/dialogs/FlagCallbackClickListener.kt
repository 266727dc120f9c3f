/*
 * On a button click, the first time only while the shared flag is false, dismisses the connection
 * error dialog and notifies its owner's close listener.
 */
package app.dialogs

import android.content.DialogInterface

class FlagCallbackClickListener(
    private val flag: MutableRef<Boolean>,
    private val owner: ConnectionErrorDialog
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!(flag.value as Boolean)) {
            flag.value = true
            dialog.dismiss()
            owner.closeListener?.onClose()
        }
    }
}
