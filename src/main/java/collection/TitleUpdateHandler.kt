/*
 * Sets the toolbar title from a loaded catalog issue. It returns early on a null resource, null
 * issue data, a collection title of its own, or a missing toolbar title view. Otherwise it binds
 * the issue with the fragment's subscription.
 */
package collection

import android.widget.TextView
import app.catalog2.ArticleBinder
import app.dialogs.Resource
import app.dialogs.data
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment

class TitleUpdateHandler(
    val fragment: OemCollectionFragment
) : (Resource<*>?) -> Unit {

    override fun invoke(resource: Resource<*>?) {
        if (resource == null) {
            return
        }

        // Data of another type throws ClassCastException here, not a silent skip.
        val issue = resource.data as CatalogIssue?
        if (issue == null) {
            return
        }

        // The issue title is only shown when the collection has no title of its own.
        val collectionTitle = fragment.viewModel.currentCollection?.title
        // An empty title counts as absent, so a collection titled "" still gets the issue title.
        if (!(collectionTitle == null || collectionTitle.length == 0)) {
            return
        }

        val titleTextView = fragment.toolbar?.findViewById<TextView>(R.id.toolbar_title)
        if (titleTextView == null) {
            return
        }

        ArticleBinder.bindTitle(fragment.subscription, issue, titleTextView)
    }
}
