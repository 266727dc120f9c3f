package reader

import com.evsanor.pressreader.android.NewspaperView

/**
 * Run on the main thread when the storage of an issue still downloading changed: the reader shows
 * the new progress and loads the pages that arrived.
 */
class DownloadCompletedRunnable(private val view: NewspaperView) : Runnable {
    override fun run() {
        if (view.isFinishing) {
            return
        }
        view.progressListener.onProgress()
        view.loadPages(false)
    }
}
