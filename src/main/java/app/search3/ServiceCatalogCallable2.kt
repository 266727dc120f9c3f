package app.search3

import catalog.SearchCatalog
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import app.dialogs.Resource
import java.util.concurrent.Callable

class ServiceCatalogCallable2(private val service: Service) : Callable<Resource<List<CatalogIssue>>> {

    /**
     * Runs the whole catalog load synchronously on whichever thread invokes call().
     */
    override fun call(): Resource<List<CatalogIssue>> = SearchCatalog.create(service, false).load()

}
