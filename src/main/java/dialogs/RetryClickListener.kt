package dialogs

import android.content.DialogInterface

/** kind 0: the retry button of an error dialog; closes the dialog, then runs callback. */
class RetryClickListener(val kind: Int, val callback: Runnable) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        callback.run()
    }
}
