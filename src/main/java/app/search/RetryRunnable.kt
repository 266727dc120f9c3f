package app.search

/**
 * A catalog load retried after the device was offline. Variant 0 (the only one callers use)
 * starts the catalog's load again; it checks the connection itself.
 */
class RetryRunnable(private val kind: Int, private val catalog: Catalog) : Runnable {
    override fun run() {
        catalog.loadCatalog()
    }
}
