package app.search

import com.evsanor.pressreader.android.core.Service

/** Gets the catalog that the hub and the searches read ready for a service. */
object SearchHelper {

    /**
     * Makes the service's catalog (its first check loads it when it is stale); with force a known
     * catalog is checked again as if the service had changed. Blocking: it returns once a load it
     * started ended (at most a minute), so callers run it off the main thread.
     */
    @JvmStatic
    fun prepare(service: Service, force: Boolean) {
        val known = CatalogRegistry.catalogs[service.id]
        val catalog = known ?: CatalogRegistry.getCatalog(service, force)
        if (known != null && force) {
            known.checkUpdateDates(true)
        }
        var waited = 0
        while (catalog.retryPending && waited < 60000) {
            Thread.sleep(50)
            waited += 50
        }
    }
}
