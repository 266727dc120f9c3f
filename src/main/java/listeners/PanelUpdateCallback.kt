package listeners

import com.evsanor.pressreader.android.NewspaperView
import io.reactivex.functions.Consumer
import logging.Logger

/**
 * Error of the reader's panel visibility stream (kind 3): it is logged and the panels are brought
 * up to date once more.
 */
class PanelUpdateCallback(private val kind: Int, private val view: NewspaperView) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.log(error)
        if (!view.isFinishing) {
            view.updateNavigationPanels()
        }
    }
}
