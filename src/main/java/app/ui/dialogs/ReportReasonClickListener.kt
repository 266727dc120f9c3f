package app.ui.dialogs

import android.content.DialogInterface

/**
 * A row of the "report reason" list of a thread view: kind 0 reports the comment (data) of the
 * thread view (target) as abuse for the chosen reason, as CommentDialogClickListener kind 0 does.
 */
class ReportReasonClickListener(
    private val kind: Int,
    private val target: Any,
    private val data: Any
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        CommentDialogClickListener(kind, target, data).onClick(di, which)
    }
}
