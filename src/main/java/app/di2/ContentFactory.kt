package app.di2

import app.db.ArticleStore
import app.dialogs.Presenter

class ContentFactory (val module : ContextHolderModule, contextSource: vu.d_2<Presenter> ): vu.d_2<ArticleStore> {
    val contextSource: aw.a_2<Presenter> = contextSource
    /**
     * A new ArticleStore per call, over the Presenter from the source.
     */
    override fun get(): ArticleStore =
        ArticleStore(contextSource.get())
}
