/*
 * Fills three article slots of a feed row, article1 to article3, from entries 0 to 2 of an
 * ArticleListModel. It passes each entry's article and flags to ArticleBinder.
 */
package app.articles.viewholders

import android.view.View
import android.view.ViewGroup
import app.catalog2.ArticleBinder
import app.catalog2.ParallaxViewHolder
import app.reading.actions.ReadingSection
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import feed.ArticleListModel
import feed.FeedItemModel
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager

class TripleArticleViewHolder(itemView: View): ParallaxViewHolder<FeedItemModel>(itemView) {

    override fun bind(service: Service, model: FeedItemModel, listener: ArticleListener, eventHandler: PreviewEventHandler?, itemPreviewLayout: ArticlePreviewLayoutManager, articleMode: ReadingSection) {
        // Any FeedItemModel that is not an ArticleListModel makes this cast throw
        // ClassCastException.
        val articleListModel = model as ArticleListModel
        val articles = articleListModel.articles

        // findViewById yields null for a slot the layout lacks, and that slot is then left
        // unbound. For a present slot, the list must reach that index.
        itemView.findViewById<ViewGroup>(R.id.article1)?.also {
            ArticleBinder.bind(listener, it, articles[0].article, articles[0].flags)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.also {
            ArticleBinder.bind(listener, it, articles[1].article, articles[1].flags)
        }

        itemView.findViewById<ViewGroup>(R.id.article3)?.also {
            ArticleBinder.bind(listener, it, articles[2].article, articles[2].flags)
        }
    }

    override fun unbind() {

    }
}
