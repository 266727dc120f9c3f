/*
 * Takes a SelectionEvent, applies its selection to the fragment's view model, refreshes the
 * fragment and returns Unit.
 */
package bookmarks

import com.evsanor.pressreader.android.flow.BookmarksFragment
import events.SelectionEvent

class CollectionEventLambda(private val fragment:BookmarksFragment): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        fragment.apply {
            val selectionEvent = p1 as SelectionEvent
            getViewModel().applySelection(selectionEvent.selection)
            // Refresh runs after the view model holds the new selection, so it draws that
            // selection.
            refresh()
        }
        return Unit
    }
}
