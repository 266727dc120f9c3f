package app.views

import android.view.View
import com.evsanor.pressreader.android.view.SearchView

/**
 * A click listener that runs the caller's action for a view; kind says what the view does first.
 * Kind 1: the search view's close button, which empties the query before the action runs.
 */
class ClickDispatcher(
    private val kind: Int,
    private val target: Any,
    private val action: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                (target as SearchView).setText("")
                action()
            }
            else -> action()
        }
    }
}
