package app.ui.dialogs

import android.content.DialogInterface

/**
 * The "no" answer to deleting a comment: only the dialog closes, the comment stays.
 */
class DeleteCancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
