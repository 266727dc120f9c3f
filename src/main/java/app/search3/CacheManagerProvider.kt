/*
 * Returns AppContainer's shared cacheManager as an untyped value whenever invoked.
 */
package app.search3

import app.di2.AppContainer

object CacheManagerProvider : () -> Any? {
    override fun invoke(): Any? = AppContainer.instance.cacheManager
}
