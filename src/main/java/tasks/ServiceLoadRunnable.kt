package tasks

import app.search.Catalog

/**
 * A catalog load posted for later. Variant 1 (the only one callers use) retries a load that found
 * another one still running: it asks the catalog to schedule its load again.
 */
class ServiceLoadRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        (target as Catalog).scheduleLoad()
    }
}
