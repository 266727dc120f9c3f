package app.search

import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/**
 * The user's recently read issues, kept to the newspapers of the catalog's service (by cid).
 */
class ServiceInfoMapper(private val catalog: Catalog) : io.reactivex.functions.Function<Any, List<CatalogIssue>> {
    override fun apply(parsed: Any): List<CatalogIssue> {
        @Suppress("UNCHECKED_CAST")
        val list = parsed as List<CatalogIssue>
        val known = HashSet<String>()
        app.db.QueryHelper.rawQuery(
            "SELECT cid FROM newspapers WHERE service_id=?",
            arrayOf(catalog.service.id.toString())
        )?.use { cursor ->
            while (cursor.moveToNext()) known.add(cursor.getString(0))
        }
        return list.filter { it.cid != null && known.contains(it.cid) }
    }
}
