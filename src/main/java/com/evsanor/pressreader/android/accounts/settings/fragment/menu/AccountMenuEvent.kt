package com.evsanor.pressreader.android.accounts.settings.fragment.menu

import com.evsanor.pressreader.android.core.Service
import presenter.PresenterEvent

/**
 * Events handled by AccountMenuPresenter.onEvent.
 */
sealed interface AccountMenuEvent : PresenterEvent {
    /**
     * A service was picked (service), or the user logged out (isLogout), which falls back to the first
     * service of the list.
     */
    data class ServiceChanged(
        val service: Service? = null,
        val isLogout: Boolean = false
    ) : AccountMenuEvent

    object Init : AccountMenuEvent

    /** The trial card's button was pressed. */
    object Proceed : AccountMenuEvent
}
