/*
 * Handles a click in one of two ways chosen by kind. Kind 0 treats the target as a
 * BookmarksFragment and navigates to its mainRouter through the app container's navigation
 * controller. Any other kind treats the target as a SyncManager and clears its selection.
 */
package bookmarks

import android.view.View
import sync.SyncManager
import com.evsanor.pressreader.android.flow.BookmarksFragment
import app.di2.AppContainer as AppContext

class BookmarksClickListener(
    private val target: View.OnCreateContextMenuListener,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The casts are not checked against kind, so a target of the wrong type for its kind
        // throws ClassCastException on click.
        when (kind) {
            0 -> {
                with((target as BookmarksFragment)) {
                    AppContext.instance.navigationController.navigate(this.mainRouter)
                }
            }
            else -> {
                (target as SyncManager).apply {
                    unCheckAllVisible()
                    updateSelection(HashSet())
                }
            }
        }
    }
}
