/*
 * On click, asks whether to send feedback with logs in a themed alert dialog built from the given
 * view's context.
 */
package app.more.handlers

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dialogs.DialogButtonListener
import app.listeners.DialogNoListener
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class FeedbackClickListener(val view: View, val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = view.context
        AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert).apply {
            setTitle(R.string.more_send_us_feedback)
            setMessage(R.string.more_send_us_feedback_logs)
            // Yes goes to DialogButtonListener with kind 1, the context and the fragment's
            // disposables; No gets only the context.
            setPositiveButton(R.string.btn_yes, DialogButtonListener(1, context, fragment.disposables))
            setNegativeButton(R.string.btn_no, DialogNoListener(context))
        }.show()
    }
}
