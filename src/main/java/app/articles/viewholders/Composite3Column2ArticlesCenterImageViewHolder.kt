/*
 * Fills a two-slot composite card from an ArticleListModel. The first article goes into the
 * article1 container and the second into article2. Both slots use ArticleBinder's sized binding
 * with the same size value of 9.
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

class Composite3Column2ArticlesCenterImageViewHolder(itemView: View) : ParallaxViewHolder<FeedItemModel>(itemView) {
    companion object {
        @JvmField
        val VIEW_TYPE: Int  = 0
    }

    /**
     * Precondition: model must be an ArticleListModel with at least two articles. Otherwise the
     * cast or get(1) throws rather than leaving a slot empty. A slot whose container id is missing
     * from the layout is skipped silently by the null-safe lookup.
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
            ArticleBinder.bindArticleWithSize(listener, it, get(0).article, 9, get(0).feedItem)}
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let{
            with(listModel.articles) {
                ArticleBinder.bindArticleWithSize(listener, it, get(1).article, 9, get(1).feedItem)}
        }
    }

    /**
     * The holder keeps no state of its own, so there is nothing to clear here.
     */
    override fun recycle() {
    }
}
