package app.search

import app.db.QueryHelper
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import java.util.concurrent.Callable

/**
 * The newspapers stored for a local service (cid only): the ones whose latest issue items are
 * asked for.
 */
class LocalIssuesRequest(private val catalog: Catalog) : Callable<List<CatalogIssue>> {
    override fun call(): List<CatalogIssue> {
        val list = ArrayList<CatalogIssue>()
        QueryHelper.rawQuery(
            "SELECT cid FROM newspapers WHERE service_id=?",
            arrayOf(catalog.service.id.toString())
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                list.add(CatalogIssue().apply { cid = cursor.getString(0) })
            }
        }
        return list
    }
}
