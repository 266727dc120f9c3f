/*
 * Fetches the service's catalog through ServiceCatalogSource and returns fetch's Boolean;
 * CatalogCache runs it on the io scheduler.
 */
package app.search3

import app.search.ServiceCatalogSource
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

class ServiceFetchCallable(private val service: Service) : Callable<Boolean> {
    override fun call(): Boolean {
        return ServiceCatalogSource.forService(service, false).fetch()
    }
}
