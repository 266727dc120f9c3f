package app.di2

import app.ads.AdManagerAdvertisementFramework
import app.ads.AdMobAdvertisementFramework
import app.advertising.AdvertisementFramework

/**
 * Exposes both ad frameworks as AdvertisementFramework so AdFrameworkFactory can pick one at
 * resolve time.
 */
class AdFrameworkHolder (
    adManagerAdvertisementFramework: AdManagerAdvertisementFramework,
    adMobAdvertisementFramework: AdMobAdvertisementFramework
    ) {
    @JvmField
    val adManagerFramework: AdvertisementFramework = adManagerAdvertisementFramework
    @JvmField
    val adMobFramework: AdvertisementFramework = adMobAdvertisementFramework
    /*
     * The same two frameworks under the names the app graph's theme() binding reads: the
     * alternate one is the AdMob framework, the default one the Ad Manager framework.
     */
    val alternateTheme: AdvertisementFramework
        get() = adMobFramework
    val defaultTheme: AdvertisementFramework
        get() = adManagerFramework
}
