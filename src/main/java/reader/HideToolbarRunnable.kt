package reader

import com.evsanor.pressreader.android.NewspaperView

/**
 * Posted on the main handler to hide the reader's chrome (toolbar and page toolbar) a while after it was
 * shown; removed again whenever the chrome must stay. Kind 0 is the reader's auto-hide.
 */
class HideToolbarRunnable(private val kind: Int, private val view: NewspaperView) : Runnable {
    override fun run() {
        if (view.isFinishing) {
            return
        }
        view.setChromeVisible(false)
    }
}
