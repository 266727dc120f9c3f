/*
 * Fills two fixed article slots of a feed row from an ArticleListModel. It binds the first two
 * entries of the articles list and hides any slot that has no article.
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

class ArticleListHolder(itemView: View) : ParallaxViewHolder<FeedItemModel>(itemView) {
    companion object {
        const val defaultType = 0
    }

    /**
     * Nothing is reset when the view is recycled, because bind rewrites both slots and their
     * visibility each time.
     */
    override fun clear() {

    }

    /**
     * The model must be an ArticleListModel, or the cast throws. The service, eventHandler, layout
     * manager and mode parameters are not used.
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
            listOf(
                R.id.article1,
                R.id.article2
            ).forEachIndexed { idx, id ->
                itemView.findViewById<ViewGroup>(id)?.apply {
                    // Example: with one article, article1 is bound and article2 is left invisible.
                    // Articles beyond the second are ignored.
                    val hasArticle = articles.size > idx
                    if (hasArticle) {
                        articles[idx].run {
                            ArticleBinder.bindArticleSized(
                                listener,
                                this@apply,
                                data,
                                5,
                                extra
                            )
                        }
                    }
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the row layout
                    // does not shift.
                    visibility = if (hasArticle) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }
}
