/*
 * Handles the only action button of the auto-download prompt, which is shown when the title has no
 * supplements. It closes the dialog and calls downloadAndOpen with false as its autoDownload flag.
 * The issue opens once the subscription call succeeds or its error dialog is cancelled.
 */
package app.downloadprompt

import android.content.Context
import android.content.DialogInterface
import com.evsanor.pressreader.android.core.Service
import androidx.appcompat.view.ContextThemeWrapper

class AutoDownloadClickListener(
    private val owner: NewspaperOpenDialog,
    private val wrappedContext: ContextThemeWrapper,
    private val service: Service,
    private val context: Context,
    private val autoDownload: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val action = NewspaperOpenDialog.OpenIssueFallbackAction(owner, context, autoDownload)
        owner.downloadAndOpen(wrappedContext, service, false, action)
    }
}
