package viewmodel.items

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.catalog2.ParallaxViewHolder
import app.reading.actions.ReadingSection
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import feed.FeedItemModel
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager
import xp.AdModel

/**
 * Makes the holders of the rows a feed's own holder factory does not know: the strip of the
 * downloaded issues (VmModelItem, bound to the library's view model) and the ad slots (AdModel).
 */
class ItemFactory {

    /** True for the view types made here. */
    fun handles(viewType: Int): Boolean = viewType == TYPE_VIEW_MODEL || viewType == AdModel.TYPE

    fun createViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> =
        when (viewType) {
            TYPE_VIEW_MODEL -> DownloadedIssuesHolder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            AdModel.TYPE -> AdSlotHolder(FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }

    /** The downloaded issues, one line each (as many as the view model's count allows). */
    class DownloadedIssuesHolder(private val list: LinearLayout) : ParallaxViewHolder<VmModelItem>(list) {
        override fun bind(
            service: Service, model: VmModelItem, listener: ArticleListener, publicationHandler: PreviewEventHandler?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: ReadingSection
        ) {
            list.removeAllViews()
            val items = model.vmmodel.itemsSubject.value ?: emptyList()
            val count = model.vmmodel.countSubject.value ?: items.size
            for (item in items.take(count)) {
                list.addView(TextView(list.context).apply { text = item.title })
            }
        }
    }

    /** The place of an ad row: an empty slot the banner goes into. */
    class AdSlotHolder(private val slot: FrameLayout) : ParallaxViewHolder<FeedItemModel>(slot) {
        override fun bind(
            service: Service, model: FeedItemModel, listener: ArticleListener, publicationHandler: PreviewEventHandler?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: ReadingSection
        ) {
            slot.tag = (model as? AdModel)?.adUnit?.unitId
        }
    }

    companion object {
        /** The view type of VmModelItem. */
        const val TYPE_VIEW_MODEL = 1002
    }
}
