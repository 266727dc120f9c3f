package reader

import com.evsanor.pressreader.android.NewspaperView
import io.reactivex.functions.Action

/** The text of the pages on screen was prefetched (kind 0): the toolbar buttons follow the page's content. */
class PrefetchCompleteAction(private val kind: Int, private val view: NewspaperView) : Action {
    override fun run() {
        if (view.isFinishing) {
            return
        }
        view.updateBookmarkButtons()
    }
}
