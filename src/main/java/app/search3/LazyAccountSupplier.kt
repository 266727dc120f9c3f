package app.search3

import app.di2.AppContainer

/**
 * Resolved on first access of catalogLazy, not when SearchViewModel is built.
 */
object LazyAccountSupplier : () -> Any {
    override fun invoke(): Any = AppContainer.instance.accountManager
}
