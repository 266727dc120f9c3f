/*
 * Binds three articles of an ArticleListModel into the article1 to article3 containers, all
 * through ArticleBinder's sized binding. The first slot gets size 10 and the other two share size
 * 4. Each slot is bound independently by a fixed index, and a missing container id skips its
 * article.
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

class Composite3Column3ArticlesCenterImageViewHolder(itemView: View) : ParallaxViewHolder<FeedItemModel>(itemView) {
    companion object {
        @JvmField
        val VIEW_TYPE: Int = 0
    }

    /**
     * Precondition: model is an ArticleListModel with three or more articles. Any extras beyond
     * index 2 are ignored. Fewer than three makes get throw partway through, after earlier slots
     * are already bound.
     */
    override fun bind(
        service: Service, model: FeedItemModel, listener: ArticleListener,
        previewEventHandler: PreviewEventHandler?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: ReadingSection
    ) {
        val listModel = model as ArticleListModel
        itemView.findViewById<ViewGroup>(R.id.article1)?.let{
            with(listModel.articles) {
            ArticleBinder.bindArticleWithSize(listener, it, get(0).article, 10, get(0).feedItem)}
        }
        // Slots two and three share the same size argument, so they are bound alike.
        itemView.findViewById<ViewGroup>(R.id.article2)?.let{
            with(listModel.articles) {
                ArticleBinder.bindArticleWithSize(listener, it, get(1).article, 4, get(1).feedItem)}
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let{
            with(listModel.articles) {
                ArticleBinder.bindArticleWithSize(listener, it, get(2).article, 4, get(2).feedItem)}
        }
    }

    override fun recycle() {
    }
}
