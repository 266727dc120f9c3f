package dialogs

import android.content.DialogInterface

/** kind 0: the cancel button of an error dialog; closes the dialog, then runs callback. */
class CancelClickListener(val callback: Runnable, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        callback.run()
    }
}
