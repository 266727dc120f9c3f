package tasks

import mirovik.ui.MiroVikPopupPresenter

/**
 * Work posted to run after the current layout pass; kind 1: the welcome popup the presenter keeps
 * pending (its host could not show it) is offered again.
 */
class DeferredAction(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as MiroVikPopupPresenter).let { presenter -> presenter.pendingPopup?.let { presenter.maybeShowPopup(it) } }
        }
    }
}
