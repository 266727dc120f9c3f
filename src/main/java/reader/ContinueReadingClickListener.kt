package reader

import android.content.DialogInterface

/** "Continue reading" in the invalid-PDF dialog: keeps the issue open as it is and closes the dialog. */
class ContinueReadingClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
