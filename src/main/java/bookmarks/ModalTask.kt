package bookmarks

import android.view.View
import app.tasks.TextViewDialog

/** The page asked to be shown modally (kind 1): the text view dialog comes up over the screen. */
class ModalTask(private val kind: Int, private val bridge: TextViewDialog.JsBridge) : Runnable {
    override fun run() {
        if (kind != 1) return
        val dialog = bridge.dialog
        if (dialog.activity.isFinishing) return
        if (!dialog.isShowing) dialog.show()
        dialog.webView.visibility = View.VISIBLE
    }
}
