/*
 * Closed set of home feed events: an analytics request that carries card type, card action and
 * home tab, or a payload-free Empty.
 */
package com.evsanor.pressreader.android.flow.homefeed

import app.presenter.contracts.EventTracker.CardAction
import app.presenter.contracts.EventTracker.CardType
import app.presenter.contracts.EventTracker.HomeTab
import presenter.PresenterEvent

sealed interface HomeFeedEvent : PresenterEvent {
    data class OnTrackAnalyticsEvent(
        val card: CardType,
        val action: CardAction,
        val context: HomeTab,
    ) : HomeFeedEvent

    object Empty : HomeFeedEvent
}
