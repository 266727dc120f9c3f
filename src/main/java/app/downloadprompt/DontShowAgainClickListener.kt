/*
 * Handles the neutral button that appears once the prompt limit is reached. It closes the dialog,
 * passes the key "autodownload_prompt_dont_show" with true to m8_2.b, and then opens the issue
 * without subscribing.
 */
package app.downloadprompt

import android.content.Context
import android.content.DialogInterface
import app.di2.AppContainer
import com.google.android.gms.internal.measurement.m8_2

class DontShowAgainClickListener(
    private val owner: NewspaperOpenDialog,
    private val context: Context,
    private val autoDownload: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // bindView reads this same key and skips the prompt while it is true.
        m8_2.b(AppContainer.instance.languageConfig.preferences, "autodownload_prompt_dont_show", true)
        owner.openIssue(context, autoDownload)
    }
}
