package app.advertising

import android.content.Context
import android.view.View
import ads.AdUnit

/**
 * An ad network the app shows its ads through (the app graph holds two, the Ad Manager and the AdMob
 * one, and hands out the one the configuration picks). Screens ask it for banner views to put in
 * their layouts and for full-screen ads.
 */
interface AdvertisementFramework {

    /** Told when a banner made by createView has loaded, or could not be loaded. */
    interface BannerListener {
        fun onBannerLoaded(view: View)
        fun onBannerFailed(view: View)
    }

    /** A banner view for the ad unit; it starts loading at once, and the listener hears how it went. */
    fun createView(context: Context, adUnit: AdUnit.BasicAdUnit, listener: BannerListener? = null): View

    /**
     * Shows a full-screen ad of the unit: onLoading runs when the ad starts loading, onShown when it is
     * on screen and onClosed when it is gone (or could not be shown); mode is one of the ad helper's
     * display modes.
     */
    fun show(
        context: Context,
        adUnit: AdUnit.InterstitialAdUnit,
        mode: Int,
        onLoading: () -> Unit,
        onShown: () -> Unit,
        onClosed: () -> Unit
    )
}
