/*
 * On click, the first time only because the shared flag guards it, dismisses the connection error
 * dialog and asks its owner to check the connection again.
 */
package app.dialogs

import android.content.DialogInterface

internal class OkFlagClickListener(
    private val flag: MutableRef<Boolean>,
    private val owner: ConnectionErrorDialog
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!(flag.value as Boolean)) {
            flag.value = true
            dialog.dismiss()
            owner.checkConnection()
        }
    }
}
