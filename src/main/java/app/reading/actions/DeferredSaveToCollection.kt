package app.reading.actions

import auth.AuthChangedEvent
import model.Article
import pagesets.PageSet
import pending.PendingActions

/** A save to a collection waiting for sign-in; once signed in it runs again without asking to sign in. */
class DeferredSaveToCollection(
    private val article: Article?,
    private val presenter: ArticleDetailsPresenter,
    private val pageSet: PageSet?,
    private val selectedIds: Set<Int>?
) : PendingActions.PendingAction {
    override val eventType: Class<*> = AuthChangedEvent::class.java

    override fun run() {
        presenter.saveToCollection(article, selectedIds, pageSet, false)
    }
}
