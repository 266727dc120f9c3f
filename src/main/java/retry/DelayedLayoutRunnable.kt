package retry

import com.evsanor.pressreader.android.NewspaperView

/** Retries the reader's web-viewer update once the double-page view has a box width (kind 1). */
class DelayedLayoutRunnable(private val kind: Int, private val view: NewspaperView) : Runnable {
    override fun run() {
        if (view.isFinishing) {
            return
        }
        view.updateWebViewer()
    }
}
