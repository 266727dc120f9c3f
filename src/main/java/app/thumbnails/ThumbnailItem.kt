package app.thumbnails

import android.content.Context
import android.view.View
import app.downloadprompt.ItemActionBase
import app.navigation.NavigationController
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.disposables.CompositeDisposable

/**
 * A catalog issue as a thumbnail cell shows it (cover width and height in px). A tap on an enabled
 * cell runs the item's action: a downloaded issue opens in the reader, another one is opened or
 * downloaded.
 */
open class ThumbnailItem(
    newspaper: CatalogIssue,
    subscription: CompositeDisposable,
    baseUrl: String,
    width: Int,
    height: Int,
    val enabled: Boolean
) : ItemActionBase(newspaper, subscription, baseUrl, width, height, NewspaperFilter.Mode.All) {

    override fun bindView(context: Context, viewHolder: View, smartEnabled: Boolean) {
        val activity = NavigationController.ActivityUtil.getActivity(context) ?: return
        if (enabled) {
            createAction().perform(activity, viewHolder)
        }
    }
}
