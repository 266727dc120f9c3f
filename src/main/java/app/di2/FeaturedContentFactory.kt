package app.di2

import app.featured.FeaturedContentRepositoryImpl
import app.featured.remote.FeaturedContentRemoteDataSource
import app.hotspot.AppSettings
import app.provider.AppConfiguration

class FeaturedContentFactory (val module : FeatureModule, featuredContentDataSource: vu.d_2<FeaturedContentRemoteDataSource>,
                              appConfigurationSource: vu.d_2<AppConfiguration>,
                              hotspotControllerSource: vu.d_2<AppSettings> ): vu.d_2<FeaturedContentRepositoryImpl> {
    val featuredContentDataSource: aw.a_2<FeaturedContentRemoteDataSource> = featuredContentDataSource
    val appConfigurationSource: aw.a_2<AppConfiguration> = appConfigurationSource
    val hotspotControllerSource: aw.a_2<AppSettings> = hotspotControllerSource
    /**
     * Each get() builds a new repository; the last argument is created fresh per call rather than
     * taken from a source.
     */
    override fun get(): FeaturedContentRepositoryImpl =
        FeaturedContentRepositoryImpl(featuredContentDataSource.get(),
            appConfigurationSource.get(), hotspotControllerSource.get(), io.reactivex.disposables.CompositeDisposable())
}
