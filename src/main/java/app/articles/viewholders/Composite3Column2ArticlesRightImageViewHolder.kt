/*
 * Binds two articles of an ArticleListModel into a composite card. Article 0 goes into article1
 * through the sized variant with 10. Article 1 goes into article2 through plain bindArticle, the
 * reverse of the left-image holder's pairing.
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

class Composite3Column2ArticlesRightImageViewHolder(itemView: View) : ParallaxViewHolder<FeedItemModel>(itemView) {
    companion object {
        @JvmField
        val VIEW_TYPE: Int = 0
    }

    /**
     * Precondition: an ArticleListModel with at least two articles. Otherwise the cast or indexing
     * throws during bind.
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
            ArticleBinder.bindArticleWithSize(listener, it, get(0).article, 10, get(0).feedItem)}
        }
        // Each slot is bound on its own by index, so a missing article1 container does not affect
        // this one.
        itemView.findViewById<ViewGroup>(R.id.article2)?.let{
            with(listModel.articles) {
                ArticleBinder.bindArticle(listener, it, get(1).article, get(1).feedItem)}
        }
    }

    override fun recycle() {
    }
}
