/*
 * Handles the positive button of the prompt when the title has supplements. It closes the dialog
 * and subscribes with autoDownload false, unlike the supplements button, which passes true. The
 * issue opens after the subscription succeeds or its error dialog is cancelled.
 */
package app.downloadprompt

import android.content.Context
import android.content.DialogInterface
import com.evsanor.pressreader.android.core.Service
import androidx.appcompat.view.ContextThemeWrapper

class MainTitleOnlyClickListener(
    private val owner: NewspaperOpenDialog,
    private val wrappedContext: ContextThemeWrapper,
    private val service: Service,
    private val context: Context,
    private val autoDownload: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val action = NewspaperOpenDialog.OpenIssueRetryAction(owner, context, autoDownload)
        owner.downloadAndOpen(wrappedContext, service, false, action)
    }
}
