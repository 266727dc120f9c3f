package deferred

import app.reading.actions.ArticleDetailsPresenter
import auth.AuthChangedEvent
import menu.ArticleAction
import pending.PendingActions

/** kind 1: a share of the article tools waiting for sign-in; once signed in it is shared. */
class DeferredShare(
    private val kind: Int,
    private val presenter: ArticleDetailsPresenter,
    private val action: ArticleAction
) : PendingActions.PendingAction {
    override val eventType: Class<*> = AuthChangedEvent::class.java

    override fun run() {
        presenter.share(action)
    }
}
