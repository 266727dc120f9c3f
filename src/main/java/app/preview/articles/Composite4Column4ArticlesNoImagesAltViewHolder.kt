/*
 * Binds up to four articles from an ArticleListModel into the slots article1 to article4, each
 * with a limit of 5 through bindArticleWithMaxLines. Unlike the fixed-index holders, it checks the
 * list size per slot. A shorter list leaves the trailing slots unbound and INVISIBLE instead of
 * throwing. Slots whose view is absent from the layout are skipped entirely.
 */
package app.preview.articles

import android.view.View
import android.view.ViewGroup
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import app.catalog2.ArticleBinder
import app.catalog2.ParallaxViewHolder
import app.collections3.CollectionsUtil
import feed.ArticleListModel.Entry as ArticleFlowData
import feed.ArticleListModel
import feed.FeedItemModel
import events.PreviewEventHandler
import preview.ArticlePreviewLayoutManager
import listeners.ArticleListener
import app.reading.actions.ReadingSection

class Composite4Column4ArticlesNoImagesAltViewHolder(itemView: View): ParallaxViewHolder<FeedItemModel>(itemView) {

    companion object {
        const val VIEW_TYPE = 0
    }

    override fun bind(service: Service,
                      model: FeedItemModel,
                      listener: ArticleListener,
                      layoutRefresher: PreviewEventHandler?,
                      articlePreviewLayoutManager: ArticlePreviewLayoutManager,
                      mode: ReadingSection) {
        val articleModel = model as ArticleListModel
        // The slot order here fixes which view receives which list index. Entry i goes to the i-th
        // id.
        val ids = arrayOf(R.id.article1, R.id.article2, R.id.article3, R.id.article4)
        val idList = CollectionsUtil.asList(*ids)
        var i = 0
        val size = idList.size
        while (i < size) {
            // A null result means this layout lacks the slot, so neither binding nor a visibility
            // change happens for it.
            val articleContainer = itemView.findViewById<ViewGroup?>(idList[i])
            if (articleContainer != null) {
                val articleFlowDataList: List<ArticleFlowData> = articleModel.articles
                // With two articles, i = 0 and 1 are bound and visible, while i = 2 and 3 fail
                // this check and are made INVISIBLE. An empty list hides all four slots.
                val validIndex = articleFlowDataList.size > i
                if (validIndex) {
                    // Binding happens before the visibility is set, so a slot reused from a hidden
                    // state is shown again only after its content is filled.
                    ArticleBinder.bindArticleWithMaxLines(listener, articleContainer, articleFlowDataList[i].article, 5, articleFlowDataList[i].image)
                }
                // Slots without an article keep their space but are hidden
                articleContainer.visibility = if (!validIndex) View.INVISIBLE else View.VISIBLE
            }
            i++
        }
    }

    override fun release() {

    }

}
