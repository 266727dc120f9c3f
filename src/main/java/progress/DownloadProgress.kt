package progress

import android.app.Dialog
import android.content.Context

/** Something that shows a progress dialog while an issue loads, and can close it. */
interface DownloadProgress {
    /** The progress dialog now shown, or null. */
    var dialog: Dialog?

    /** Where the dialog is shown. */
    val context: Context

    /** The dialog's text. */
    val message: CharSequence?

    fun dismissDialog()
}
