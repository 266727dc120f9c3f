/*
 * Binds articles 0, 1 and 2 of an ArticleListModel into the article1, article2 and article3
 * containers. Plain bindArticle is used for every slot, with no size argument. Containers absent
 * from the inflated layout are skipped by the null-safe lookups.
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

class Composite3Column3ArticlesViewHolder(itemView: View) : ParallaxViewHolder<FeedItemModel>(itemView) {
    companion object {
        @JvmField
        val VIEW_TYPE: Int = 0
    }

    /**
     * Assumes model is an ArticleListModel with at least three articles. A shorter list throws at
     * the first missing index, and articles past index 2 are never shown.
     */
    override fun bind(
        service: Service, model: FeedItemModel, listener: ArticleListener,
        previewEventHandler: PreviewEventHandler?, articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: ReadingSection
    ) {
        val listModel = model as ArticleListModel
        
        // Slot order matches list order: article1 shows index 0, article2 index 1, article3 index
        // 2.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let{
            with(listModel.articles) {
            ArticleBinder.bindArticle(listener, it, get(0).article, get(0).feedItem)}
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let{
            with(listModel.articles) {
                ArticleBinder.bindArticle(listener, it, get(1).article, get(1).feedItem)}
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let{
            with(listModel.articles) {
                ArticleBinder.bindArticle(listener, it, get(2).article, get(2).feedItem)}
        }
    }

    override fun recycle() {
    }
}
