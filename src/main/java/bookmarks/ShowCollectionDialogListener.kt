/*
 * On click, builds a CollectionDialog themed with Theme_Pressreader over the fragment's context.
 * It passes the service, the profile and the collection held by the view model's data provider,
 * attaches a CollectionDialogCallback for the same fragment, service and profile, and then shows
 * the dialog.
 */
package bookmarks

import adapters.CollectionDataProvider
import android.view.View
import collection.CollectionDialog
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.BookmarksFragment
import androidx.appcompat.view.ContextThemeWrapper

class ShowCollectionDialogListener(
    private val fragment: BookmarksFragment,
    private val service: Service,
    private val profileId: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = CollectionDialog(ContextThemeWrapper(fragment.context, R.style.Theme_Pressreader),
                service, profileId, (fragment.getViewModel().dataProvider as CollectionDataProvider).collection)
        // The listener is set before show, so dialog callbacks reach the fragment from the start.
        dialog.listener = CollectionDialogCallback(fragment, service, profileId)
        dialog.show()
    }
}
