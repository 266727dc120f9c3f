package app.search

import com.evsanor.pressreader.android.core.Service

/**
 * The check a hub section's load starts with: whether the service's catalog holds nothing to
 * list (true), read from the service's catalog (CatalogRegistry).
 */
class ServiceQuery private constructor(private val catalog: Catalog) {

    fun execute(): Boolean = !catalog.hasNewspapers()

    companion object {
        /** The check over the catalog of service; isActiveService as CatalogRegistry takes it. */
        @JvmStatic
        fun create(service: Service, isActiveService: Boolean): ServiceQuery =
            ServiceQuery(CatalogRegistry.getCatalog(service, isActiveService))
    }
}
