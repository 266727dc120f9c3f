/*
 * A feed cell for a hotspot banner. The outer HotspotBannerView acts as a container, and each bind
 * replaces its one nested HotspotBannerView with a new one. The nested child is tracked, so bind
 * and unbind remove only the view this holder added.
 */
package app.feed2

import android.view.View
import android.view.ViewGroup
import app.catalog2.ParallaxViewHolder
import app.reading.actions.ReadingSection
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.mirovik.ui.HotspotBannerView
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager
import events.PreviewEventHandler
import feed.FeedItemModel
import feed.HotspotBannerModel

class HotspotBannerViewHolder(itemView: HotspotBannerView) : ParallaxViewHolder<FeedItemModel>(itemView) {

    private val bannerView: View = itemView

    private var nestedBanner: View? = null

    override fun unbind() {
        nestedBanner?.let { (bannerView as ViewGroup).removeView(it) }
        nestedBanner = null
    }

    override fun bind(service: Service,
                      model: FeedItemModel,
                      listener: ArticleListener,
                      previewEventHandler: PreviewEventHandler?,
                      articlePreviewLayoutManager: ArticlePreviewLayoutManager,
                      mode: ReadingSection
    ) {
        // Throws ClassCastException when the model is not a HotspotBannerModel.
        val item = model as HotspotBannerModel
        val view = bannerView as ViewGroup
        val context = bannerView.context
        // Removing the old banner first keeps a rebound cell down to a single nested banner.
        nestedBanner?.let { view.removeView(it) }
        nestedBanner = HotspotBannerView(context).also { view.addView(it) }
    }
}
