package handlers

import app.search.Catalog
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * kind 4: the catalog load of a Catalog (target) failed. The failure is logged and the load is
 * over (retryPending cleared), so the next checkUpdateDates or scheduleLoad can start another; no
 * load date is stored, so the catalog stays stale. A clear asked for during the load
 * (reloadPending) runs now.
 */
class CatalogErrorHandler(val kind: Int, val target: Any) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (kind) {
            4 -> {
                val catalog = target as Catalog
                Timber.tag("Catalog")
                Timber.e(error)
                catalog.retryPending = false
                if (catalog.reloadPending) {
                    catalog.clearCatalog()
                }
            }
        }
    }
}
