package app.preview

import android.view.View
import android.view.ViewGroup
import app.catalog2.ArticleBinder
import app.catalog2.ParallaxViewHolder
import app.reading.actions.ReadingSection
import com.evsanor.pressreader.android.core.Service
import com.hola.ipad.stdviewer.R
import events.PreviewEventHandler
import feed.ArticleListModel
import feed.FeedItemModel
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager

/**
 * A composite feed row whose layout has slotCount article slots (article1..articleN, see the
 * article_composite_* layouts): binds the row's articles into the slots in order. Slots past the
 * end of the list are hidden and shown again once a later bind fills them.
 */
abstract class SlotRowViewHolder(itemView: View, private val slotCount: Int) : ParallaxViewHolder<FeedItemModel>(itemView) {

    override fun bind(
        service: Service, model: FeedItemModel, listener: ArticleListener,
        publicationHandler: PreviewEventHandler?, articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: ReadingSection
    ) {
        // Throws ClassCastException for any other model type, as the other composite holders do.
        val articles = (model as ArticleListModel).articles
        for (i in 0 until slotCount) {
            val slot = itemView.findViewById<ViewGroup?>(SLOT_IDS[i]) ?: continue
            if (i < articles.size) {
                ArticleBinder.bind(listener, slot, articles[i].article, articles[i].flags)
                slot.visibility = View.VISIBLE
            } else {
                slot.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        /** The slot ids of the composite layouts, in slot order. */
        private val SLOT_IDS = intArrayOf(
            R.id.article1, R.id.article2, R.id.article3, R.id.article4,
            R.id.article5, R.id.article6, R.id.article7, R.id.article8
        )
    }
}
