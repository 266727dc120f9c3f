package viewmodel.items

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.catalog2.ParallaxViewHolder
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView
import app.reading.actions.ReadingSection
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import feed.FeedItemModel
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager
import xp.AdModel

/**
 * Makes the holders of the rows a feed's own holder factory does not know: the strip of the
 * downloaded issues (VmModelItem, bound to the library's view model), the ad slots (AdModel) and the
 * library's section headers (SectionModel, view type 1, with their "see all").
 */
class ItemFactory {

    /** True for the view types made here. */
    fun handles(viewType: Int): Boolean = viewType == TYPE_VIEW_MODEL || viewType == AdModel.TYPE || viewType == 1

    fun createViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> =
        when (viewType) {
            TYPE_VIEW_MODEL -> DownloadedIssuesHolder(DownloadedView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            AdModel.TYPE -> AdSlotHolder(FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            1 -> app.catalog2.SectionHeaderViewHolder.SectionHeaderFactory.create(parent)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }

    /** The row of the downloaded issues (DownloadedView over the library's view model). */
    class DownloadedIssuesHolder(private val row: DownloadedView) : ParallaxViewHolder<VmModelItem>(row) {
        override fun bind(
            service: Service, model: VmModelItem, listener: ArticleListener, publicationHandler: PreviewEventHandler?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: ReadingSection
        ) {
            row.loadPublications(model.vmmodel)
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
