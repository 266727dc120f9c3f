// Stand-in for the app's ad framework over Google AdMob (com.google.android.gms:play-services-ads): the ads SDK needs Google Play services and
// the ad network, and cannot run under Robolectric. No ad is ever loaded: a banner comes back as an
// empty view and its listener hears that it failed; a full-screen ad closes at once, unshown.
package app.ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import ads.AdUnit
import app.advertising.AdvertisementFramework

open class AdMobAdvertisementFramework : AdvertisementFramework {

    override fun createView(
        context: Context,
        adUnit: AdUnit.BasicAdUnit,
        listener: AdvertisementFramework.BannerListener?
    ): View {
        val view = FrameLayout(context)
        view.visibility = View.GONE
        listener?.onBannerFailed(view)
        return view
    }

    override fun show(
        context: Context,
        adUnit: AdUnit.InterstitialAdUnit,
        mode: Int,
        onLoading: () -> Unit,
        onShown: () -> Unit,
        onClosed: () -> Unit
    ) {
        onClosed()
    }
}
