package handlers

import app.reading.actions.ArticleDetailsPresenter

/** kind 5: an event reached the article tools (ArticleDetailsPresenter, target); the action waiting for it runs. */
class EventConsumer(val kind: Int, val target: Any) : io.reactivex.functions.Consumer<Any> {
    override fun accept(event: Any) {
        when (kind) {
            5 -> (target as ArticleDetailsPresenter).pendingActions.onEvent(event)
        }
    }
}
