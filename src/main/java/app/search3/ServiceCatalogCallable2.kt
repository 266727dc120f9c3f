/*
 * Callable that creates a catalog loader for the given service, with false as its second argument,
 * and returns the Boolean result of load().
 */
package app.search3

import app.search.CatalogLoader as SearchCatalog
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import app.dialogs.Resource
import java.util.concurrent.Callable

class ServiceCatalogCallable2(private val service: Service) : Callable<Boolean> {

    override fun call(): Boolean = SearchCatalog.create(service, false).load()

}
