package reader

import com.evsanor.pressreader.android.NewspaperView

/** Retries placing the page's web viewer once the single-page render view has been laid out (kind 0). */
class WebViewerUpdateRunnable(private val view: NewspaperView, private val kind: Int) : Runnable {
    override fun run() {
        if (view.isFinishing) {
            return
        }
        view.updateWebViewer()
    }
}
