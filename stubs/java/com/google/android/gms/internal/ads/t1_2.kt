// Stand-in for the app's start of the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, R8 merged the
// app's helper into this class): the SDK needs Google Play services and the ad network and cannot run under Robolectric,
// and the ad frameworks here are stand-ins that never load an ad (stubs/java/app/ads). It only notes whether ads are on.
package com.google.android.gms.internal.ads

import android.content.Context
import app.provider.AppConfiguration
import timber.log.Timber

object t1_2 {
    /** Starts the ads SDK for the app unless the configuration turns ads off. */
    @JvmStatic
    fun d(context: Context, ads: AppConfiguration.Ads) {
        if (ads.disabled) return
        Timber.Forest.i("Ads on for %s (stand-in: no ads SDK started)", context.packageName)
    }
}
