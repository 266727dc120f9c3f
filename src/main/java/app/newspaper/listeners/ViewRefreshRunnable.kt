package app.newspaper.listeners

import com.evsanor.pressreader.android.NewspaperView

/** A part of the reader's issue arrived (its layout or page images): shows the progress and draws the pages again. */
class ViewRefreshRunnable(private val view: NewspaperView) : Runnable {
    override fun run() {
        view.progressListener.onProgress()
        view.renderView?.invalidate()
    }
}
