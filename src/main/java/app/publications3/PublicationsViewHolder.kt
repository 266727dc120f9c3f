/*
 * Binds a publications feed item to its PublicationsHomeView. It passes the publication's items as
 * hub items, along with the thumbnail URL and a saved list state, always in the All filter mode.
 * Between binds the holder keeps the last publication's hash, so the state is reused only when the
 * same data comes back.
 */
package app.publications3

import android.os.Parcelable
import android.view.View
import app.catalog2.ParallaxViewHolder
import app.reading.actions.ReadingSection
import listeners.ArticleListener
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.publications.model.toHubItemViewPublications
import events.PreviewEventHandler
import feed.FeedItemModel
import feed.PublicationsItemModel
import preview.ArticlePreviewLayoutManager

class PublicationsViewHolder(view: View) : ParallaxViewHolder<FeedItemModel>(view) {
    private var savedState: Parcelable? = null
    /**
     * Zero before the first bind. It is compared with the next publication's hashCode to decide
     * whether savedState still applies.
     */
    private var lastHash = 0

    override fun bind(
        service: Service,
        model: FeedItemModel,
        listener: ArticleListener,
        previewHandler: PreviewEventHandler?,
        layoutManager: ArticlePreviewLayoutManager,
        mode: ReadingSection
    ) {
        // The cast throws for any model that is not a PublicationsItemModel.
        val publication = (model as PublicationsItemModel).publication
        with(itemView as PublicationsHomeView) {
            isSingleTitle = publication.isSingleTitle
            idObject = publication.filter
            val hash = publication.hashCode()
            // The saved list state only applies to the same publication data
            savedState = if (lastHash == hash) savedState else null
            // Issues take priority; the newspapers list is used only when issues is empty.
            bindPublications(
                (publication.issues.ifEmpty { publication.newspapers }).toHubItemViewPublications(),
                publication.thumbnailUrl.orEmpty(),
                savedState,
                NewspaperFilter.Mode.All
            )
            // Stored after binding, so the next bind compares against this publication.
            lastHash = hash
        }
    }

    override fun recycle() {
        // Nothing to release.
    }
}
