package app.ui.dialogs

import app.dialogs.DialogHelper
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

/**
 * Shows the thread view's progress dialog (posted by showProgress). A dialog already showing is
 * kept, so repeated calls show one dialog; dismissProgress closes it.
 */
class ShowProgressRunnable(private val view: BaseCommentsThreadView) : Runnable {
    override fun run() {
        val current = view.progressDialog
        if (current == null || !current.isShowing) {
            view.progressDialog = DialogHelper.createProgressDialog(
                view.context,
                view.context.getString(R.string.dlg_processing),
                true,
                null
            )
        }
    }
}
