/*
 * Builds the advertisement framework binding: each get() reads the app configuration again and
 * returns one of the holder's two frameworks.
 */
package app.di2

import app.advertising.AdvertisementFramework
import app.provider.AppConfiguration
import com.google.android.gms.internal.ads.iv0

class AdFrameworkFactory (val module : AdFrameworkHolder, adFrameworkSource: javax.inject.Provider<AppConfiguration> ): dagger.internal.Factory<AdvertisementFramework> {
    val adFrameworkSource: javax.inject.Provider<AppConfiguration> = adFrameworkSource
    override fun get(): AdvertisementFramework {
        val appConfiguration = adFrameworkSource.get()
        // An enabled ad config yields the AdMob framework; otherwise the Ad Manager one is
        // returned.
        val framework = if (appConfiguration.adConfig.enabled) module.adMobFramework else module.adManagerFramework
        iv0.f(framework)
        return framework
    }
}
