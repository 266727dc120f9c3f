/*
 * Binds one article over the whole item view with default flags and makes a tap anywhere on the
 * item report that article.
 */
package app.articles.viewholders

import android.view.View
import app.catalog2.ArticleBinder
import app.catalog2.ParallaxViewHolder
import app.reading.actions.ReadingSection
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import feed.ArticleFlowData
import feed.FeedItemModel
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager

class ImageContainerViewHolder(itemView: View): ParallaxViewHolder<FeedItemModel>(itemView) {

    /**
     * Resolved once at construction. Assigning the lookup to a non-null View makes the constructor
     * throw if the layout lacks image_container.
     */
    val imageContainer: View = itemView.findViewById(R.id.image_container)

    override fun bind(service: Service, model: FeedItemModel, listener: ArticleListener, eventHandler: PreviewEventHandler?, itemPreviewLayout: ArticlePreviewLayoutManager, articleMode: ReadingSection) {
        val articleModel = model as ArticleFlowData
        ArticleBinder.bind(listener, itemView, articleModel.article, ArticleFlowData.Flags())
        // Set after binding, so this listener replaces any click listener set on itemView earlier.
        itemView.setOnClickListener(ItemClickListener(listener, articleModel))
    }

    override fun unbind() {

    }
}
