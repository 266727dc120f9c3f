/*
 * Creates a PurchaseRemoteDataSource on each get(), passing it the ServiceManager that
 * serviceManagerProvider returns at that moment.
 */
package app.di2

import app.books.remote.PurchaseRemoteDataSource
import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory

class PurchaseRemoteDataSourceFactory(
    val module: AppModule,
    val serviceManagerProvider: Factory<ServiceManager>
) : Factory<PurchaseRemoteDataSource> {

    override fun get(): PurchaseRemoteDataSource {
        return PurchaseRemoteDataSource(
            serviceManagerProvider.get()
        )
    }
}
