/*
 * Supplies a FeaturedContentRepository to the dependency graph. Each get() resolves the remote
 * data source, the app configuration and the controller from the three stored providers, then
 * combines them with a new Clock. Nothing is cached, so every call queries all three providers
 * again and returns a fresh repository.
 */
package app.di4

import com.google.android.gms.internal.ads.i01

import app.provider.AppConfiguration
import dagger.internal.Factory as ProviderFactory
import featured.FeaturedContentRepository
import featureddata.FeaturedContentRemoteDataSource
import featureddata.FeaturedContentRemoteDataSourceFactory
import javax.inject.Provider as LazyProvider
import app.mirovik.MirovikController as AppSettings
import util.Clock

class FeaturedContentFactory(
    @JvmField val module: i01,
    featuredContentDataSourceProvider: FeaturedContentRemoteDataSourceFactory,
    appConfigProvider: ProviderFactory<AppConfiguration>,
    hotspotControllerProvider: AppGraph.Component.HotspotControllerProvider
): ProviderFactory<Any> {

    /**
     * This is an unchecked cast: the data source factory is stored as a provider of the data
     * source, so a type mismatch surfaces only when get() runs.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val featuredContentDataSourceProvider: LazyProvider<FeaturedContentRemoteDataSource> =
        featuredContentDataSourceProvider as LazyProvider<FeaturedContentRemoteDataSource>

    /**
     * The assignment compiles because dagger's Factory extends javax.inject.Provider.
     */
    @JvmField
    val appConfigProvider: LazyProvider<AppConfiguration> = appConfigProvider

    @JvmField
    val hotspotControllerProvider: LazyProvider<AppSettings> = hotspotControllerProvider

    override fun get(): Any {
        val contentDataSource = featuredContentDataSourceProvider.get()
        val appConfiguration = appConfigProvider.get()
        val hotspot = hotspotControllerProvider.get()

        return FeaturedContentRepository(contentDataSource, appConfiguration, hotspot, Clock())
    }
}
