/*
 * Combines two reactive results by kind: kind 0 saves the second list's issue dates on the target
 * Catalog and returns the first list unchanged, and any other kind calls target as a function.
 */
package app.search

import com.evsanor.pressreader.android.core.catalog.CatalogIssue

class BiFunctionAdapter(private val kind: Int, private val target: Any) : io.reactivex.functions.BiFunction<Any, Any, Any> {
    override fun apply(first: Any, second: Any): Any {
        return when (kind) {
            0 -> {
                val catalog = target as Catalog
                val list = first as List<*>
                catalog.saveLatestIssueDates(second as List<CatalogIssue>)
                list
            }
            else -> (target as (Any, Any) -> Any).invoke(first, second)
        }
    }
}
