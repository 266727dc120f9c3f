/*
 * Handles the neutral button shown while the prompt limit is not yet reached. It closes the dialog
 * and opens the issue without subscribing.
 */
package app.downloadprompt

import android.content.Context
import android.content.DialogInterface

class MaybeLaterClickListener(
    private val owner: NewspaperOpenDialog,
    private val context: Context,
    private val autoDownload: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        owner.openIssue(context, autoDownload)
    }
}
