/*
 * Binds the first two articles of an ArticleListModel into the article1 and article2 containers of
 * a composite card. The first uses plain bindArticle. The second uses the sized variant with 5, so
 * the two slots are bound differently.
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

class Composite3Column2ArticlesLeftImageViewHolder(itemView: View) : ParallaxViewHolder<FeedItemModel>(itemView) {
    companion object {
        @JvmField
        val VIEW_TYPE: Int = 0
    }

    /**
     * The cast and the fixed indices 0 and 1 assume the model carries at least two articles. With
     * fewer, the call throws instead of hiding a slot.
     */
    override fun bind(
        service: Service, model: FeedItemModel, listener: ArticleListener,
        previewEventHandler: PreviewEventHandler?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: ReadingSection
    ) {
        val listModel: ArticleListModel = model as ArticleListModel
        // Null-safe lookup: a layout without this id leaves article 0 unbound and bind continues
        // with the next slot.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let{
            with(listModel.articles) {
            ArticleBinder.bindArticle(listener, it, get(0).article, get(0).feedItem) }
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let{
            with(listModel.articles) {
                ArticleBinder.bindArticleWithSize(listener, it, get(1).article, 5, get(1).feedItem)}
        }
    }

    override fun recycle() {
    }
}
