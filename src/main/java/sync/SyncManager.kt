package sync

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context

/**
 * A dialog that saves its changes to the server (a collection being created or edited): while a
 * save runs it shows a progress dialog, which hideProgress() closes once the answer is in.
 */
open class SyncManager(context: Context) : Dialog(context) {

    /** The progress shown while the save runs; null when none is shown. */
    var progressDialog: ProgressDialog? = null

    /** The save failed: its progress dialog closes and the error is logged. */
    fun onError(error: Throwable) {
        hideProgress()
        timber.log.Timber.e(error)
    }

    /** Closes the save's progress dialog, if one is shown. */
    fun hideProgress() {
        val dialog = progressDialog ?: return
        progressDialog = null
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
