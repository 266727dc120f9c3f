package app.downloadprompt

import android.content.DialogInterface

/** The OK button of the catalog's offline notice: it only closes the dialog. */
class OkClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
