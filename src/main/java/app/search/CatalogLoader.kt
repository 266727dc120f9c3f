package app.search

import com.evsanor.pressreader.android.core.Service

/**
 * Blocking check of a service's catalog before a screen lists it: callers run load() off the main
 * thread and, when it answers true (no newspapers of the service in the local catalog, so nothing
 * to list yet), go on with what they already hold instead of querying the catalog.
 */
class CatalogLoader private constructor(@JvmField val catalog: Catalog?) {

    /**
     * True when the service's local catalog holds no newspapers (queries the database once), and
     * when there is no service at all.
     */
    fun load(): Boolean = catalog?.hasNewspapers() != true

    companion object {
        /**
         * The loader of the service's catalog (made, and possibly started loading, on first use);
         * a null service (no account yet) has an empty catalog.
         */
        @JvmStatic
        fun create(service: Service?, isActiveService: Boolean): CatalogLoader =
            CatalogLoader(service?.let { CatalogRegistry.getCatalog(it, isActiveService) })
    }
}
