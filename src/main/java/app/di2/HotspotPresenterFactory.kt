/*
 * Creates a new hotspot presenter on each get() call, handing it the hotspot controller (imported
 * here as AppSettings) from the injected factory.
 */
package app.di2

import app.mirovik.MirovikController as AppSettings
import app.hotspot.presenter.HotspotPresenterImpl

class HotspotPresenterFactory (val module : FeatureModule, hotspotControllerSource: dagger.internal.Factory<AppSettings> ): dagger.internal.Factory<HotspotPresenterImpl> {
    val hotspotControllerSource: javax.inject.Provider<AppSettings> = hotspotControllerSource
    override fun get(): HotspotPresenterImpl =
        HotspotPresenterImpl(hotspotControllerSource.get())
}
