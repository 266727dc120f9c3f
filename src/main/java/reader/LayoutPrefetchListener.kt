package reader

import com.evsanor.pressreader.android.NewspaperView
import io.reactivex.functions.Action

/** The page layouts were prefetched: the toolbars follow (text view and listening may now be offered). */
class LayoutPrefetchListener(private val view: NewspaperView) : Action {
    override fun run() {
        if (view.isFinishing) {
            return
        }
        view.updateToolbarsVisibility()
    }
}
