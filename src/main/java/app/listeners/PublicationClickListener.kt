package app.listeners

import android.view.View
import app.di2.AppContainer
import app.navigation.NavigationController
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

/** A tapped publication cell opens the publication's issues (the order screen) in the activity's main router. */
class PublicationClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val publication = (view as? ThumbnailView)?.item?.newspaper ?: return
        val cid = publication.cid ?: return
        AppContainer.getInstance().navigationController.showOrder(NavigationController.findRouter(view.context), cid,
            (publication as? CatalogIssue)?.serviceId?.takeIf { it > 0 }, null, -1)
    }
}
