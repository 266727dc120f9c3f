package bookmarks

import collection.CollectionDialog
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.BookmarksFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import events.SelectionEvent

/**
 * The bookmarks screen's side of its collections dialog: the ticked collections become the
 * bookmarks shown; OK opens the collection the dialog was on again, with the screen's service and profile.
 */
class CollectionDialogCallback(
    private val fragment: BookmarksFragment,
    private val service: Service,
    private val profileId: String
) : CollectionDialog.Listener {

    private val onSelection = CollectionEventLambda(fragment)

    override fun onSelectionChanged(event: SelectionEvent) {
        onSelection(event)
    }

    override fun onComplete(collection: Collection) {
        if (collection.id != null && collection.id != fragment.selectedCollection?.id) {
            fragment.openCollection(service, profileId, collection)
        }
    }
}
