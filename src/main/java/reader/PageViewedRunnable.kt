package reader

import com.evsanor.pressreader.android.NewspaperView

/**
 * Posted when the reader shows a new page (kind 0) and run after the configured delay if the
 * reader stays there: the page is stored as the reading position.
 */
class PageViewedRunnable(private val kind: Int, private val listener: NewspaperView.RenderViewListener) : Runnable {
    override fun run() {
        val view = listener.view
        if (view.isFinishing) {
            return
        }
        view.currentItem?.setCurrentPage(view.currentPage, true)
    }
}
