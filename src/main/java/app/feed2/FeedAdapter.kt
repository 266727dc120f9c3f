/*
 * A base adapter that maps feed view-type numbers to view holders, building each view in code or
 * inflating it from a layout. Any number it does not handle falls back to FeedViewHolderFactory.
 * The two placeholder types are tagged and sized from the parent's measured height, and type -2
 * keeps the parent's holder but stretches it to 60% of the screen. Subclasses override
 * createViewHolder for their article types and call this one for the rest.
 */
package app.feed2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.catalog2.FeedViewHolderFactory
import app.catalog2.ParallaxViewHolder
import app.catalog2.SectionHeaderViewHolder
import app.catalog2.SectionViewHolder
import app.di4.AppInitializer
import app.publications3.PublicationsViewHolder
import display.DisplayUtils
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.mirovik.ui.HotspotBannerView
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView
import com.evsanor.pressreader.android.view.AdWrapper
import wp.AdvertisementViewBuilder

abstract class FeedAdapter : FeedViewHolderFactory() {

    /**
     * When null, clicks on items in the publications row are dropped.
     */
    var listener: ItemClickListener? = null

    /**
     * Set in init only when AppInitializer has an instance with a component. Ad holders (type 26)
     * read it, and reading an unset lateinit throws.
     */
    lateinit var advertisementViewBuilder: AdvertisementViewBuilder

    init {
        val appInitializer = AppInitializer.instance
        appInitializer?.component?.let {
            advertisementViewBuilder = it.appModule.createAdvertisementViewBuilder()
        }
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> {
        return when(viewType) {
            1 -> SectionHeaderViewHolder.SectionHeaderFactory.create(parent)

            15 -> SectionViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_header, parent, false))

            28 -> {
                val hotspotBannerView = HotspotBannerView(parent.context)
                HotspotBannerViewHolder(hotspotBannerView)
            }

            26 -> {
                val adView = AdWrapper(parent.context)
                AdViewHolder(adView, advertisementViewBuilder)
            }

            1004 -> {
                val emptyView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.empty_feed, parent, false)
                // Marks the view as a placeholder under the home_feed_show_placeholder
                // string-resource key.
                emptyView.setTag(R.string.home_feed_show_placeholder, true)

                // Placeholder takes half of the space left without the padding and two toolbar heights
                val lp: ViewGroup.LayoutParams = emptyView.layoutParams
                // Example: a 2000 px parent, 32 px padding and a 56 px toolbar give (2000 − 32 −
                // 112) / 2 = 928 px. The Float result is truncated by toInt.
                lp.height = ((parent.measuredHeight - emptyView.resources.
                getDimensionPixelOffset(R.dimen.main_side_padding) - emptyView.resources.
                getDimension(R.dimen.toolbar_height) * 2) / 2).toInt()
                emptyView.layoutParams = lp

                EmptyFeedViewHolder(emptyView)
            }

            18 -> {
                RssSectionHeaderViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.rss_section_header, parent, false))
            }

            1003 -> {
                val noBookmarksView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.no_bookmarks, parent, false)
                noBookmarksView.setTag(R.string.home_feed_show_placeholder, true)

                val lp: ViewGroup.LayoutParams = noBookmarksView.layoutParams
                // Same sizing rule as the empty-feed placeholder, based on the parent's measured
                // height.
                lp.height = ((parent.measuredHeight - noBookmarksView.resources.
                        getDimensionPixelOffset(R.dimen.main_side_padding) - noBookmarksView.resources.
                        getDimension(R.dimen.toolbar_height) * 2) / 2).toInt()
                noBookmarksView.layoutParams = lp

                NoBookmarksViewHolder(noBookmarksView)
            }

            16 -> {
                val publicationsHomeView = PublicationsHomeView(parent.context, null)
                publicationsHomeView.listener = object : PublicationsHomeView.Listener {
                    // Only plain clicks are forwarded; long clicks are ignored.
                    override fun onItemClick(v: View) {
                        listener?.onItemClick(v)
                    }

                    override fun onItemLongClick(v: View) {

                    }
                }
                PublicationsViewHolder(publicationsHomeView)
            }

            1002 -> {
                val downloadedView = DownloadedView(parent.context, null)
                DownloadedViewHolder(downloadedView)
            }

            // Item takes 60% of the screen height
            -2 -> super.createViewHolder(parent, viewType).apply {
                val screenSize = DisplayUtils.getScreenSize(parent.context)
                // Based on the screen height, not the parent's. For example, a 2400 px screen
                // gives 1440 px.
                itemView.layoutParams.height = (screenSize.y * 0.6).toInt()
            }
            else -> {
                super.createViewHolder(parent, viewType)
            }
        }
    }

    /**
     * Receives clicks from items in the publications home view built for type 16.
     */
    interface ItemClickListener {

        fun onItemClick(v: View)
    }
}
