package wp

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import ads.AdUnit
import app.advertising.AdvertisementFramework

/**
 * Makes the banner views the screens put in their banner holders, through the ad network the
 * app graph picked (framework). A banner that could not be loaded is hidden.
 */
class AdvertisementViewBuilder(private val framework: AdvertisementFramework) {

    /**
     * Told the room a banner takes once it is settled: its bottom margin (px) and its height in dp
     * (0 for a banner that could not be loaded), so the screen can move its content by it.
     */
    fun interface BannerSizeListener {
        fun onBannerSized(bottomMargin: Int, sectionHeight: Int)
    }

    /** A banner view of the unit; listener hears its size once it has loaded or failed. */
    @JvmOverloads
    fun createBannerView(activity: Context, unit: AdUnit.BasicAdUnit, listener: BannerSizeListener? = null): View =
        framework.createView(activity, unit, object : AdvertisementFramework.BannerListener {
            override fun onBannerLoaded(view: View) {
                val density = view.resources.displayMetrics.density
                val margin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                listener?.onBannerSized(margin, (view.height / density).toInt())
            }

            override fun onBannerFailed(view: View) {
                view.visibility = View.GONE
                listener?.onBannerSized(0, 0)
            }
        })

    /** A banner view of the unit (a feed's ad row, a screen's banner holder), as createBannerView. */
    @JvmOverloads
    fun createView(context: Context, unit: AdUnit.BasicAdUnit, listener: BannerSizeListener? = null): View =
        createBannerView(context, unit, listener)

    /** A banner view of the unit; onFailed runs when it could not be loaded (to hide its holder). */
    fun build(activity: Activity, unit: AdUnit.BasicAdUnit, onFailed: () -> Unit): View =
        framework.createView(activity, unit, object : AdvertisementFramework.BannerListener {
            override fun onBannerLoaded(view: View) {}

            override fun onBannerFailed(view: View) {
                onFailed()
            }
        })
}
