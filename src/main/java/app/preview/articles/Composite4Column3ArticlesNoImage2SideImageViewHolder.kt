/*
 * Binds three articles from an ArticleListModel into fixed slots article1, article2 and article3,
 * matched by list position. Slot one is capped by passing 11 to bindArticleWithMaxLines. Slots two
 * and three use bindArticle unchanged. Each slot is resolved with findViewById on every call, and
 * no result is kept.
 */
package app.preview.articles

import android.view.View
import android.view.ViewGroup
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import app.catalog2.ArticleBinder
import app.catalog2.ParallaxViewHolder
import feed.ArticleListModel
import feed.FeedItemModel
import events.PreviewEventHandler
import preview.ArticlePreviewLayoutManager
import listeners.ArticleListener
import app.reading.actions.ReadingSection

class Composite4Column3ArticlesNoImage2SideImageViewHolder(itemView: View): ParallaxViewHolder<FeedItemModel>(itemView) {

    companion object {
        const val VIEW_TYPE = 0
    }

    override fun bind(service: Service,
                      model: FeedItemModel,
                      listener: ArticleListener,
                      layoutRefresher: PreviewEventHandler?,
                      articlePreviewLayoutManager: ArticlePreviewLayoutManager,
                      mode: ReadingSection) {
        // Throws on any non-ArticleListModel input. Also throws when fewer than three articles are
        // present, because indexes 0 to 2 are read without a size check.
        val articleModel = model as ArticleListModel
        val article1 = itemView.findViewById<ViewGroup>(R.id.article1)
        val articleFlowDataList = articleModel.articles
        // A null lookup from findViewById makes ?.let do nothing for this slot.
        article1?.let { ArticleBinder.bindArticleWithMaxLines(listener, it, articleFlowDataList[0].article, 11, articleFlowDataList[0].image) }
        val article2 = itemView.findViewById<ViewGroup>(R.id.article2)
        article2?.let { ArticleBinder.bindArticle(listener, it, articleFlowDataList[1].article, articleFlowDataList[1].image) }
        val article3 = itemView.findViewById<ViewGroup>(R.id.article3)
        article3?.let { ArticleBinder.bindArticle(listener, it, articleFlowDataList[2].article, articleFlowDataList[2].image) }
    }

    /**
     * No state is created in bind, so release has nothing to clear.
     */
    override fun release() {

    }

}
