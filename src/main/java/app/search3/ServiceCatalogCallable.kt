/*
 * Callable that loads the catalog of the service fixed at construction and returns what load()
 * reports.
 */
package app.search3

import app.search.CatalogLoader
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

class ServiceCatalogCallable(val service: Service) : Callable<Boolean> {
    override fun call(): Boolean {
        return CatalogLoader.create(service, false).load()
    }
}
