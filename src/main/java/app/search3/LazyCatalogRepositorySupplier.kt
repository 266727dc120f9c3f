/*
 * Returns the container's catalogRepository, typed only as Any, on each call.
 */
package app.search3

import app.di2.AppContainer

object LazyCatalogRepositorySupplier : () -> Any {
    override fun invoke(): Any = AppContainer.getInstance().catalogRepository
}
