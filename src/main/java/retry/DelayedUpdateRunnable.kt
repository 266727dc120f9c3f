package retry

import com.evsanor.pressreader.android.NewspaperView

/** Retries the reader's web-viewer update once the issue layout is loaded (kind 1: the layout was missing). */
class DelayedUpdateRunnable(private val kind: Int, private val view: NewspaperView) : Runnable {
    override fun run() {
        if (view.isFinishing) {
            return
        }
        view.updateWebViewer()
    }
}
