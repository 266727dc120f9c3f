/*
 * Callable that loads the catalog of the account's current service and returns what load()
 * reports.
 */
package app.search3

import app.di2.AppContainer
import app.search.CatalogLoader
import java.util.concurrent.Callable

class CatalogLoadCallable(val owner: ResultsLoader) : Callable<Boolean> {
    override fun call(): Boolean {
        // The service is read when call() runs, not when the callable is built.
        return CatalogLoader.create(AppContainer.getInstance().accountManager.currentService, false).load()
    }
}
