package featureddata

import dagger.internal.Factory
import services.ApiService
import javax.inject.Provider

/** A new remote source of featured content over the graph's JSON service on each get(). */
open class FeaturedContentRemoteDataSourceFactory(
    private val apiProvider: Provider<ApiService>
) : Factory<FeaturedContentRemoteDataSource> {
    override fun get(): FeaturedContentRemoteDataSource = FeaturedContentRemoteDataSource(apiProvider.get())
}
