package com.evsanor.pressreader.android.accounts.settings.fragment.menu

import com.evsanor.pressreader.android.core.Service
import presenter.PresenterEffect

/**
 * Effects emitted by AccountMenuPresenter.
 */
sealed interface AccountMenuEffect : PresenterEffect {
    /** Shows the account screen of the service picked (or fallen back to). */
    data class ShowService(val service: Service) : AccountMenuEffect

    /** Whether the current service holds a subscription. */
    data class SetSubscriptionState(val isSubscribed: Boolean) : AccountMenuEffect

    /** Goes on from the trial card. */
    object Proceed : AccountMenuEffect
}
