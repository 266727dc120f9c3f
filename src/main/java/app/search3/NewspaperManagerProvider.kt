/*
 * Returns AppContainer's cacheManager untyped; the search view model casts it to
 * NewspaperComparators.
 */
package app.search3

import app.di2.AppContainer

object NewspaperManagerProvider : () -> Any? {
    override fun invoke(): Any? = AppContainer.instance.cacheManager
}
