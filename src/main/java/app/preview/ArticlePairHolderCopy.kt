/*
 * Binds the first two articles of an ArticleListModel into the article1 and article2 slots of a
 * feed row through ArticleBinder.bindArticle. Visibility stays untouched.
 */
package app.preview

import android.view.View
import android.view.ViewGroup
import preview.ArticlePreviewLayoutManager
import listeners.ArticleListener
import app.catalog2.ArticleBinder
import app.catalog2.ParallaxViewHolder
import events.PreviewEventHandler
import feed.ArticleListModel
import feed.FeedItemModel
import app.reading.actions.ReadingSection
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service

class ArticlePairHolderCopy (itemView: View) : ParallaxViewHolder<FeedItemModel>(itemView) {

    companion object {
        const val defaultType = 0
    }

    /**
     * Nothing is reset when the view is recycled; every bind overwrites both slots.
     */
    override fun clear() {

    }

    /**
     * The cast requires an ArticleListModel. If both slot views are present, at least two articles
     * are needed, since indexes 0 and 1 are read without a size check. The other parameters are
     * not used.
     */
    override fun bind(
        service: Service,
        model: FeedItemModel,
        listener: ArticleListener,
        eventHandler: PreviewEventHandler?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: ReadingSection
    ) {
        (model as ArticleListModel).apply {
            itemView.findViewById<ViewGroup>(R.id.article1)?.apply {
                articles[0].run {
                    ArticleBinder.bindArticle(
                        listener,
                        this@apply,
                        data,
                        extra
                    )
                }
            }
            // If the layout lacks this slot, the second article is never read.
            itemView.findViewById<ViewGroup>(R.id.article2)?.apply {
                articles[1].run {
                    ArticleBinder.bindArticle(
                        listener,
                        this@apply,
                        data,
                        extra
                    )
                }
            }
        }
    }
}
