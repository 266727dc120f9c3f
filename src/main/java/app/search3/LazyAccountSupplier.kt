/*
 * Supplies the app container's cacheManager as a NewspaperComparators, read again on each call.
 */
package app.search3

import app.di2.AppContainer

object LazyAccountSupplier : () -> app.db.NewspaperComparators {
    override fun invoke(): app.db.NewspaperComparators = AppContainer.instance.cacheManager
}
