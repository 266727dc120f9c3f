/*
 * Binds up to three articles of an ArticleListModel into the article1 to article3 slots by
 * position. Unlike the fixed-index holders, it accepts shorter lists. A slot whose index has an
 * article is bound with plain bindArticle, and one past the end of the list is made invisible
 * instead of throwing.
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
import app.collections3.CollectionsUtil
import app.reading.actions.ReadingSection

class Composite3Column3ArticlesNoImageAltViewHolder(itemView: View) : ParallaxViewHolder<FeedItemModel>(itemView) {
    companion object {
        @JvmField
        val VIEW_TYPE: Int = 0
    }

    override fun bind(
        service: Service, model: FeedItemModel, listener: ArticleListener,
        previewEventHandler: PreviewEventHandler?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: ReadingSection
    ) {
        val listModel: ArticleListModel = model as ArticleListModel
        // The list pairs each container id with its position, so index i picks article i. For
        // example, with two articles, indices 0 and 1 are bound and index 2 is only hidden.
        CollectionsUtil.toList(R.id.article1, R.id.article2, R.id.article3).forEachIndexed { index, id ->
            val view: ViewGroup? = itemView.findViewById<ViewGroup>(id)

            // Setting VISIBLE as well as INVISIBLE means that, if bind runs again on this view, a
            // slot hidden for a short list reappears when the new model has enough articles.
            view?.apply {
                val articles = listModel.articles
                // hasArticle is true exactly when index < size. An empty list therefore hides all
                // three slots without calling the binder.
                val hasArticle = articles.size > index
                if (hasArticle) {
                    ArticleBinder.bindArticle(listener, this, articles[index].article, articles[index].feedItem)

                }
                // Slots without an article keep their space but are hidden
                setVisibility(if (!hasArticle) View.INVISIBLE else View.VISIBLE)
            }
        }
    }

    /**
     * The holder stores nothing between binds, so recycling has nothing to reset.
     */
    override fun recycle() {
    }
}
