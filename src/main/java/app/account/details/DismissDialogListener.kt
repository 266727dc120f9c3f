package app.account.details

import android.content.DialogInterface

/** A dialog button that only closes the dialog. */
class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
