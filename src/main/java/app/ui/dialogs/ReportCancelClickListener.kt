package app.ui.dialogs

import android.content.DialogInterface

/**
 * Cancel in the report-reason dialog: the dialog closes and nothing is reported. The thread view
 * passes kind 0, its only kind.
 */
class ReportCancelClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
