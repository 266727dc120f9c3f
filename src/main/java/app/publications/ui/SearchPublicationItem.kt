/*
 * Search-result thumbnail item built from the same arguments as its base class; a click runs the
 * base handling, then turns off the app container's tracker provider.
 */
package app.publications.ui

import android.content.Context
import android.view.View
import app.di2.AppContainer
import com.evsanor.pressreader.android.core.catalog.CatalogIssue as NewspaperItem
import app.thumbnail.PublicationItem
import io.reactivex.disposables.CompositeDisposable

internal class SearchPublicationItem(
    newspaper: NewspaperItem,
    subscription: CompositeDisposable,
    query: String,
    width: Int,
    height: Int
) : PublicationItem(
    newspaper,
    subscription,
    query,
    width,
    height
) {
    override fun onItemClick(context: Context, view: View, pressAndHold: Boolean) {
        super.onItemClick(context, view, pressAndHold)
        // Runs only after the base click handling has returned.
        AppContainer.getInstance().trackerProvider.setEnabled(false)
    }
}
