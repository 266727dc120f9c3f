/*
 * Shows an ad inside a feed cell. The AdWrapper cell serves as a container, and each bind swaps in
 * a new ad view built from the item's ad data. The holder tracks the one child it added, so unbind
 * removes only that child and leaves any other views in the container alone.
 */
package app.feed2

import android.view.View
import android.view.ViewGroup
import app.catalog2.ParallaxViewHolder
import app.reading.actions.ReadingSection
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.AdWrapper
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager
import wp.AdvertisementViewBuilder
import events.PreviewEventHandler
import feed.AdItem
import feed.FeedItemModel

class AdViewHolder(itemView: AdWrapper, private val advertisementViewBuilder: AdvertisementViewBuilder) :
        ParallaxViewHolder<FeedItemModel>(itemView) {

    private val adView: View = itemView

    /**
     * The child added by the last bind, or null when none is attached. Unbind removes only this
     * view.
     */
    private var addedAdView: View? = null

    override fun unbind() {
        addedAdView?.let { (adView as ViewGroup).removeView(it) }
        addedAdView = null
    }

    override fun bind(service: Service,
                      model: FeedItemModel,
                      listener: ArticleListener,
                      previewEventHandler: PreviewEventHandler?,
                      articlePreviewLayoutManager: ArticlePreviewLayoutManager,
                      mode: ReadingSection
    ) {
        // Throws ClassCastException if a model other than an AdItem is routed to this holder.
        val item = model as AdItem
        val view = adView as ViewGroup
        val context = adView.context
        // The previous ad is removed first, so a recycled cell never ends up with two ad children.
        unbind()
        val created = advertisementViewBuilder.createView(context, item.adData)
        view.addView(created)
        addedAdView = created
    }
}
