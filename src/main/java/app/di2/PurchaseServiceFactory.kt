/*
 * Builds a remote.MyLibraryRemoteDataSource, imported under the alias
 * BooksMyLibraryRemoteDataSource, on each get(). It passes the ServiceManager and the Gson taken
 * from the injected factories, in that order.
 */
package app.di2

import remote.MyLibraryRemoteDataSource as BooksMyLibraryRemoteDataSource
import com.google.gson.Gson
import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory

class PurchaseServiceFactory(
    val module: AppModule,
    val serviceManagerProvider: Factory<ServiceManager>,
    val gsonProvider: Factory<Gson>
) : Factory<BooksMyLibraryRemoteDataSource> {

    override fun get(): BooksMyLibraryRemoteDataSource {
        return BooksMyLibraryRemoteDataSource(
            serviceManagerProvider.get(),
            gsonProvider.get()
        )
    }
}
