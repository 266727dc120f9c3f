/*
 * Holder for the static empty-feed placeholder. Bind only checks the model's type, and unbind has
 * nothing to release.
 */
package app.feed2

import android.view.View
import app.catalog2.ParallaxViewHolder
import app.reading.actions.ReadingSection
import com.evsanor.pressreader.android.core.Service
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager
import viewmodel.items.EmptyFeedItem
import events.PreviewEventHandler
import feed.FeedItemModel

class EmptyFeedViewHolder constructor(view: View) : ParallaxViewHolder<FeedItemModel>(view) {

    override fun unbind() {
    }

    override fun bind(service: Service,
                      model: FeedItemModel,
                      listener: ArticleListener,
                      previewEventHandler: PreviewEventHandler?,
                      articlePreviewLayoutManager: ArticlePreviewLayoutManager,
                      mode: ReadingSection) {
        // The cast is the only work done here. It throws ClassCastException for any model that is
        // not an EmptyFeedItem.
        val item = model as EmptyFeedItem
    }
}
