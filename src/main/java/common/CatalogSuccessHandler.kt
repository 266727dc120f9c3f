package common

import app.di2.AppContainer
import app.search.Catalog
import io.reactivex.functions.Consumer

/**
 * kind 1: the catalog load of a Catalog (target) succeeded. The load is over (retryPending and
 * busy are cleared), hasNewspapers asks the database again, and the load date is stored, so
 * checkUpdateDates sees the catalog as fresh until the update interval passes. A clear asked for
 * during the load (reloadPending) runs now, followed by a new load.
 */
class CatalogSuccessHandler(val kind: Int, val target: Any) : Consumer<Any?> {
    override fun accept(result: Any?) {
        when (kind) {
            1 -> {
                val catalog = target as Catalog
                catalog.retryPending = false
                catalog.busy = false
                catalog.hasItems = null
                AppContainer.instance.userManager.preferences.edit()
                    .putLong("CatalogUpdateDate_" + catalog.service.id, System.currentTimeMillis())
                    .apply()
                if (catalog.reloadPending) {
                    catalog.clearCatalog()
                    catalog.loadCatalog()
                }
            }
        }
    }
}
