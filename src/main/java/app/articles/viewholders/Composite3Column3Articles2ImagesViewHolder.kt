/*
 * Binds the first three articles of an ArticleListModel into the article1, article2 and article3
 * containers of a composite card. Articles 0 and 1 use plain bindArticle, and only article 2 uses
 * the sized variant with 13. Every container lookup is null-safe, so a layout lacking an id simply
 * skips that article.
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

class Composite3Column3Articles2ImagesViewHolder(itemView: View) : ParallaxViewHolder<FeedItemModel>(itemView) {
    companion object {
        @JvmField
        val VIEW_TYPE: Int = 0
    }

    /**
     * Needs an ArticleListModel with at least three articles. A two-article list binds the first
     * two slots and then throws at get(2).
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
                ArticleBinder.bindArticle(listener, it, get(0).article, get(0).feedItem)
            }
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let{
            with(listModel.articles) {
                ArticleBinder.bindArticle(listener, it, get(1).article, get(1).feedItem)
            }
        }

        // Only the third slot passes a size, so changing its value leaves the first two slots
        // unaffected.
        itemView.findViewById<ViewGroup>(R.id.article3)?.let{
            with(listModel.articles) {
                ArticleBinder.bindArticleWithSize(listener, it, get(2).article, 13, get(2).feedItem)
            }
        }
    }

    override fun recycle() {
    }
}
