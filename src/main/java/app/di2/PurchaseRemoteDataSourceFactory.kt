package app.di2

import app.books.remote.PurchaseRemoteDataSource
import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory

class PurchaseRemoteDataSourceFactory(
    val module: AppModule,
    val serviceManagerProvider: d_2<ServiceManager>
) : d_2<PurchaseRemoteDataSource> {

    /**
     * Creates a new PurchaseRemoteDataSource per call around whatever the ServiceManager provider
     * returns.
     */
    override fun get(): PurchaseRemoteDataSource {
        return PurchaseRemoteDataSource(
            serviceManagerProvider.get()
        )
    }
}
