package com.google.android.gms.internal.ads

import app.ads.AdManagerAdvertisementFramework
import app.ads.AdMobAdvertisementFramework

/** The app's two ad frameworks, made for the core graph's ads module (R8 merged their factories here). */
object a2_2 {
    /** The Ad Manager framework. */
    @JvmStatic
    fun a(): AdManagerAdvertisementFramework = AdManagerAdvertisementFramework()

    /** The AdMob framework. */
    @JvmStatic
    fun b(): AdMobAdvertisementFramework = AdMobAdvertisementFramework()
}
