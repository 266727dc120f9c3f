/*
 * Opens one fixed collection on every click: the fragment, service, profile id and collection
 * captured at construction go unchanged to BookmarksFragment.openCollection, and the clicked view
 * is ignored.
 */
package bookmarks

import android.view.View
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.BookmarksFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

class CollectionClickListener(
    private val fragment: BookmarksFragment,
    private val service: Service,
    private val profileId: String,
    private val collection: Collection
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.openCollection(service, profileId, collection)
    }
}
