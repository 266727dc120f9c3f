package app.download

import app.tasks.TextViewDialog

/** Runs a script in the text view dialog's page (posted to the main thread; kind 1 is the dialog's script). */
class RunJsTask(private val dialog: TextViewDialog, private val kind: Int, private val code: String) : Runnable {
    override fun run() {
        if (kind == 1 && !dialog.activity.isFinishing) {
            dialog.webView.evaluateJavascript(code, null)
        }
    }
}
