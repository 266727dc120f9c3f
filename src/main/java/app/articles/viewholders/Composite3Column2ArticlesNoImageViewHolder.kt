/*
 * Binds article 0 of an ArticleListModel into article1 with plain bindArticle. Article 1 goes into
 * article2 with the sized variant and value 4. Each slot is looked up and bound independently by
 * its fixed index.
 */
package app.articles.viewholders

import android.view.View
import android.view.ViewGroup
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import feed.ArticleListModel
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager
import feed.FeedItemModel
import events.PreviewEventHandler
import app.catalog2.ArticleBinder
import app.catalog2.ParallaxViewHolder
import app.reading.actions.ReadingSection

class Composite3Column2ArticlesNoImageViewHolder(itemView: View) : ParallaxViewHolder<FeedItemModel>(itemView) {
    companion object {
        @JvmField
        val VIEW_TYPE: Int = 0
    }

    /**
     * Requires an ArticleListModel holding at least two articles. A different model type fails the
     * cast, and a one-article list fails at get(1).
     */
    override fun bind(
        service: Service, model: FeedItemModel, listener: ArticleListener,
        previewEventHandler: PreviewEventHandler?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: ReadingSection
    ) {
        val listModel: ArticleListModel = model as ArticleListModel
        itemView.findViewById<ViewGroup>(R.id.article1)?.let{
            with(listModel.articles) {
            ArticleBinder.bindArticle(listener, it, get(0).article, get(0).feedItem)}
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let{
            with(listModel.articles) {
                ArticleBinder.bindArticleWithSize(listener, it, get(1).article, 4, get(1).feedItem)}
        }
    }

    /**
     * No views or listeners are held beyond itemView, so recycling does nothing.
     */
    override fun recycle() {
    }
}
