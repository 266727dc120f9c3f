/*
 * Holds the service of a catalog, defines the parsed publication and load-event records, and
 * deletes all rows stored for a service before its catalog is imported again.
 */
package app.search

import android.database.sqlite.SQLiteDatabase
import app.di2.AppContainer
import app.db.NewspaperSupplementTable
import com.evsanor.pressreader.android.core.Service

class ServiceCatalog internal constructor(catalog: Catalog) {
    val service: Service

    init {
        service = catalog.service
    }

    /**
     * nightEdition keeps the raw night_edition text unparsed.
     */
    data class Publication(val cid: String, val tag: String, val categories: List<String>, val supplements: List<String>, val editions: List<String>, val nightEdition: String)

    data class CustomCatalogLoadedEvent(val catalog: Catalog, val publications: List<Publication>)

    companion object {
        @JvmStatic
        fun clearService(sc: ServiceCatalog, db: SQLiteDatabase) {
            val s = sc.service
            db.delete("categories", "service_id=?", arrayOfNulls<String>(1).apply { this[0] = s.serviceId.toString() })
            AppContainer.instance.pathDataNode.get().deleteByService(s.serviceId, db)
            NewspaperSupplementTable.deleteSupplements(s.serviceId, db)
            db.delete("newspaper_edition", "service_id=" + s.serviceId, null)
        }
    }
}
