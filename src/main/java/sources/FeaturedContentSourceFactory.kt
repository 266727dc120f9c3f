/*
 * Extends the remote featured-content factory so that each source it makes also carries an error
 * handler; apiProvider goes to the parent constructor and is kept here for get().
 */
package sources

import app.api.ServiceErrorHandlerFactory
import featureddata.FeaturedContentRemoteDataSource
import featureddata.FeaturedContentRemoteDataSourceFactory
import services.ApiService
import javax.inject.Provider

/** The feature graph's featured-content source: over the JSON service, its failures reported. */
class FeaturedContentSourceFactory(
    private val apiProvider: Provider<ApiService>,
    private val errorHandlerFactory: ServiceErrorHandlerFactory
) : FeaturedContentRemoteDataSourceFactory(apiProvider) {
    /**
     * Both providers are read on every call, so each new source gets the values they give at that
     * moment.
     */
    override fun get(): FeaturedContentRemoteDataSource =
        FeaturedContentRemoteDataSource(apiProvider.get(), errorHandlerFactory.get())
}
