/*
 * On cancel, closes the connection error dialog just once, because the shared flag stops repeats,
 * and then notifies the owner's close listener if one is set.
 */
package app.dialogs

import android.content.DialogInterface

class CancelFlagListener(
    private val flag: MutableRef<Boolean>,
    private val owner: ConnectionErrorDialog
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        if (!(flag.value as Boolean)) {
            flag.value = true
            dialog.dismiss()
            owner.closeListener?.onClose()
        }
    }
}
