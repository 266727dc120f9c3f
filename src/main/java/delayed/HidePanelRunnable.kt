package delayed

import com.evsanor.pressreader.android.NewspaperView

/** Hides the reader's chrome shortly after a video or audio item starts playing (kind 1). */
class HidePanelRunnable(private val kind: Int, private val view: NewspaperView) : Runnable {
    override fun run() {
        if (view.isFinishing) {
            return
        }
        view.setChromeVisible(false)
    }
}
