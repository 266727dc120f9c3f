/*
 * Creates a new SearchDatabase over the Presenter from the injected provider each time get() is
 * called.
 */
package app.di2

import app.dialogs.Presenter
import app.search2.SearchDatabase

class ClientFactory (val module : ContextHolderModule, contextSource: javax.inject.Provider<Presenter> ): dagger.internal.Factory<SearchDatabase> {
    val contextSource: javax.inject.Provider<Presenter> = contextSource
    override fun get(): SearchDatabase =
        SearchDatabase(contextSource.get())
}
