/*
 * Handles the retry button of the download error dialog. It closes the dialog and repeats
 * downloadAndOpen with the same context, service, flag and completion, which may show the error
 * dialog again.
 */
package app.downloadprompt

import android.content.Context
import android.content.DialogInterface
import com.evsanor.pressreader.android.core.Service

class RetryClickListener(
    private val context: Context,
    private val service: Service,
    private val owner: NewspaperOpenDialog,
    private val completion: () -> Unit,
    private val autoDownload: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        owner.downloadAndOpen(context, service, autoDownload, completion)
    }
}
