/*
 * A feed cell that passes a VmModelItem's publications to its DownloadedView on each bind. Unbind
 * does nothing, so the loaded publications stay in the view until the next bind loads another
 * list.
 */
package app.feed2

import android.view.View
import app.catalog2.ParallaxViewHolder
import app.reading.actions.ReadingSection
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager
import viewmodel.items.VmModelItem
import events.PreviewEventHandler
import feed.FeedItemModel

class DownloadedViewHolder constructor(view: View) : ParallaxViewHolder<FeedItemModel>(view) {

    override fun unbind() {
    }

    override fun bind(service: Service,
                      model: FeedItemModel,
                      listener: ArticleListener,
                      previewEventHandler: PreviewEventHandler?,
                      articlePreviewLayoutManager: ArticlePreviewLayoutManager,
                      mode: ReadingSection) {
        // Throws ClassCastException if the model is not a VmModelItem or the item view is not a
        // DownloadedView.
        val item = model as VmModelItem
        val downloadedView = itemView as DownloadedView
        downloadedView.loadPublications(item.publications)
    }
}
