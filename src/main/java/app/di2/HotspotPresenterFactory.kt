package app.di2

import app.hotspot.AppSettings
import app.hotspot.presenter.HotspotPresenterImpl

class HotspotPresenterFactory (val module : FeatureModule, hotspotControllerSource: vu.d_2<AppSettings> ): vu.d_2<HotspotPresenterImpl> {
    val hotspotControllerSource: aw.a_2<AppSettings> = hotspotControllerSource
    /**
     * Each get() creates a new presenter bound to the current AppSettings.
     */
    override fun get(): HotspotPresenterImpl =
        HotspotPresenterImpl(hotspotControllerSource.get())
}
