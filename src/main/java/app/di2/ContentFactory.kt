/*
 * Creates a new ArticleStore over the Presenter from the injected provider each time get() is
 * called.
 */
package app.di2

import app.db.ArticleStore
import app.dialogs.Presenter

class ContentFactory (val module : ContextHolderModule, contextSource: javax.inject.Provider<Presenter> ): dagger.internal.Factory<ArticleStore> {
    val contextSource: javax.inject.Provider<Presenter> = contextSource
    override fun get(): ArticleStore =
        ArticleStore(contextSource.get())
}
