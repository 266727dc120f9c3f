package app.search

/**
 * Adds the custom categories of the catalog's service after the loaded catalog list.
 */
class CatalogListMerger(private val catalog: Catalog, private val list: List<*>) :
    io.reactivex.functions.Function<Any, Any> {
    override fun apply(categories: Any): Any {
        val merged = ArrayList<Any?>(list)
        merged.addAll(categories as List<*>)
        return merged
    }
}
