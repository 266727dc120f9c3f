/*
 * Binds the first two articles of an ArticleListModel into the article1 and article2 slots of a
 * feed row through ArticleBinder.bindArticle. Slot visibility is left as it is.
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

class ArticlePairHolder(itemView: View) : ParallaxViewHolder<FeedItemModel>(itemView) {

    companion object {
        const val defaultType = 0
    }

    /**
     * Nothing is reset when the view is recycled; bind overwrites both slots every time.
     */
    override fun clear() {

    }

    /**
     * The model must be an ArticleListModel, or the cast throws. When both slot views exist, it
     * must hold at least two articles, because indexes 0 and 1 are read directly. The remaining
     * parameters are not used.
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
            // The articles entry is read only if this slot view exists in the layout.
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
