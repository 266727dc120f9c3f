package app.thumbnail

import android.content.Context
import android.view.View
import app.api.ServiceImageRepository
import app.di2.AppContainer
import app.downloadprompt.ItemActionBase
import app.navigation.NavigationController
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import display.DisplayUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * A publication's cell in the search results: its cover (page 1 of its latest issue, from the
 * thumbnail address the app picked last) and its title. A tap opens the publication's issues.
 */
open class PublicationItem(
    newspaper: CatalogIssue,
    subscription: CompositeDisposable,
    val query: String,
    val width: Int,
    val height: Int
) : ItemActionBase(
    newspaper, subscription, ServiceImageRepository.imageUrlSubject.value ?: "",
    Math.round(width / DisplayUtils.density), 0, NewspaperFilter.Mode.All
) {
    override fun bindView(context: Context, viewHolder: View, smartEnabled: Boolean) =
        onItemClick(context, viewHolder, smartEnabled)

    /** Opens the publication (its latest issue's screen) in the main router. */
    override fun onItemClick(context: Context, view: View, pressAndHold: Boolean) {
        val issue = newspaper as CatalogIssue
        AppContainer.getInstance().navigationController.openNewspaper(
            NavigationController.getMainRouter(context), issue.cid, null, null, false, -1, issue.title, false, false, false
        )
    }
}
