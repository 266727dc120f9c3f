package app.search

/**
 * Joins the loaded catalog with the subscription sync that ran beside it: the catalog list goes
 * on once both are done (the sync stores its own result).
 */
class BiFunctionHolder : io.reactivex.functions.BiFunction<List<Any>, Any, List<Any>> {
    override fun apply(catalog: List<Any>, subscriptions: Any): List<Any> = catalog
}
