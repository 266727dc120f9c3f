/*
 * Binds the first entry of an ArticleListModel into the single article1 slot, if the layout has
 * it. It passes the value 10 and the entry's flags to ArticleBinder.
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

class OneArticleViewHolder(itemView: View): ParallaxViewHolder<FeedItemModel>(itemView) {

    override fun bind(service: Service, model: FeedItemModel, listener: ArticleListener, eventHandler: PreviewEventHandler?, itemPreviewLayout: ArticlePreviewLayoutManager, articleMode: ReadingSection) {
        val articleListModel = model as ArticleListModel

        // With the slot present, an empty article list throws IndexOutOfBoundsException. Entries
        // beyond the first are ignored.
        itemView.findViewById<ViewGroup>(R.id.article1)?.also {
            ArticleBinder.bind(listener, it, articleListModel.articles[0].article, 10, articleListModel.articles[0].flags)
        }
    }

    override fun unbind() {

    }
}
