/*
 * Handles the main-title-and-supplements button of the prompt. It is the only prompt listener that
 * calls downloadAndOpen with autoDownload true. The issue opens after the subscription succeeds or
 * its error dialog is cancelled.
 */
package app.downloadprompt

import android.content.Context
import android.content.DialogInterface
import com.evsanor.pressreader.android.core.Service
import androidx.appcompat.view.ContextThemeWrapper

class SupplementDownloadClickListener(
    private val owner: NewspaperOpenDialog,
    private val wrappedContext: ContextThemeWrapper,
    private val service: Service,
    private val context: Context,
    private val autoDownload: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val action = NewspaperOpenDialog.OpenIssueAction(owner, context, autoDownload)
        owner.downloadAndOpen(wrappedContext, service, true, action)
    }
}
