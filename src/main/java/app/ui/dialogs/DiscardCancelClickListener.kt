package app.ui.dialogs

import android.content.DialogInterface

/**
 * The "no" answer to discarding a comment being written: the dialog closes and the compose view
 * stays as it is.
 */
class DiscardCancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
