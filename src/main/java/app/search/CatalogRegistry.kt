package app.search

import com.evsanor.pressreader.android.core.Service

/**
 * The catalog of each service, kept by service id for the life of the process.
 */
object CatalogRegistry {
    @JvmField
    val catalogs = HashMap<Long, Catalog>()

    /**
     * The service's catalog; made on first request, and making it may start its load
     * (isActiveService as Catalog takes it).
     */
    @JvmStatic
    fun getCatalog(service: Service, isActiveService: Boolean): Catalog =
        catalogs.getOrPut(service.id) { Catalog(service, isActiveService) }
}
