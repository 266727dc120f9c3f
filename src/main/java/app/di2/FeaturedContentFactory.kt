/*
 * Builds the featured content repository from the remote data source, the app configuration and
 * the hotspot controller, each obtained from its factory when get() runs.
 */
package app.di2

import featured.FeaturedContentRepository as FeaturedContentRepositoryImpl
import featureddata.FeaturedContentRemoteDataSource
import app.mirovik.MirovikController as AppSettings
import app.provider.AppConfiguration

class FeaturedContentFactory (val module : FeatureModule, featuredContentDataSource: dagger.internal.Factory<FeaturedContentRemoteDataSource>,
                              appConfigurationSource: dagger.internal.Factory<AppConfiguration>,
                              hotspotControllerSource: dagger.internal.Factory<AppSettings> ): dagger.internal.Factory<FeaturedContentRepositoryImpl> {
    val featuredContentDataSource: javax.inject.Provider<FeaturedContentRemoteDataSource> = featuredContentDataSource
    val appConfigurationSource: javax.inject.Provider<AppConfiguration> = appConfigurationSource
    val hotspotControllerSource: javax.inject.Provider<AppSettings> = hotspotControllerSource
    /**
     * Each call creates a new repository with a new CompositeDisposable of its own, so no two
     * repositories built here share one set of subscriptions.
     */
    override fun get(): FeaturedContentRepositoryImpl =
        FeaturedContentRepositoryImpl(featuredContentDataSource.get(),
            appConfigurationSource.get(), hotspotControllerSource.get(), io.reactivex.disposables.CompositeDisposable())
}
