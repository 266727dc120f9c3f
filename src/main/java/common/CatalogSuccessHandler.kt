package common

import android.content.ContentValues
import app.di2.AppContainer
import app.search.Catalog
import app.search.CatalogCategory
import io.reactivex.functions.Consumer

/**
 * kind 1: the catalog load of a Catalog (target) succeeded. The load is over (retryPending and
 * busy are cleared), hasNewspapers asks the database again, and the load date is stored, so
 * checkUpdateDates sees the catalog as fresh until the update interval passes. A clear asked for
 * during the load (reloadPending) runs now, followed by a new load. The custom categories ListMapper
 * added to the loaded list are stored as the service's categories, with their titles.
 */
class CatalogSuccessHandler(val kind: Int, val target: Any) : Consumer<Any?> {
    override fun accept(result: Any?) {
        when (kind) {
            1 -> {
                val catalog = target as Catalog
                val db = AppContainer.instance.databaseHelper.writableDatabase
                for (category in (result as? List<*>).orEmpty().filterIsInstance<CatalogCategory>()) {
                    db.insert("categories", null, ContentValues().apply {
                        put("service_id", catalog.service.id)
                        put("id", category.id)
                        put("name", category.name)
                        put("display_name", category.name)
                        put("slug", category.name)
                        put("parent_name", category.parent?.takeIf { it.parent != null }?.name)
                        // after the catalog's own categories
                        put("category_order", Int.MAX_VALUE)
                    })
                    for (cid in category.cids) {
                        db.insert("newspapers_to_categories", null, ContentValues().apply {
                            put("newspaper_cid", cid)
                            put("service_id", catalog.service.id)
                            put("category_id", category.id)
                        })
                    }
                }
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
