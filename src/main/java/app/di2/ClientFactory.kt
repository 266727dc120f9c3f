package app.di2

import app.dialogs.Presenter
import app.search2.SearchDatabase

class ClientFactory (val module : ContextHolderModule, contextSource: vu.d_2<Presenter> ): vu.d_2<SearchDatabase> {
    val contextSource: aw.a_2<Presenter> = contextSource
    /**
     * Each call builds a new SearchDatabase over the source's Presenter.
     */
    override fun get(): SearchDatabase =
        SearchDatabase(contextSource.get())
}
