package com.evsanor.pressreader.android.flow.homefeed

import analytics.HomeAnalytics.CardAction
import analytics.HomeAnalytics.CardType
import analytics.HomeAnalytics.HomeTab
import presenter.PresenterEvent

sealed interface HomeFeedEvent : PresenterEvent {
    /**
     * Carries the card, action and tab reported to HomeAnalytics.
     */
    data class OnTrackAnalyticsEvent(
        val card: CardType,
        val action: CardAction,
        val context: HomeTab,
    ) : HomeFeedEvent

    /**
     * Holds no data.
     */
    object Empty : HomeFeedEvent
}
