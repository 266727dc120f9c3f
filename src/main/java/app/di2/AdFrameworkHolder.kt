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
}
