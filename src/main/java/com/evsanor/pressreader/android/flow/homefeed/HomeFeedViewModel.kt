package com.evsanor.pressreader.android.flow.homefeed

import app.presenter.contracts.AnalyticsService
import app.provider.UserSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.Article
import presenter.BaseEventPresenter
import presenter.PresenterState
import javax.inject.Inject

/**
 * The presenter of the home feed (top news): it holds the articles of the last load, tells the
 * analytics the card actions the feed reports, and asks the screen to reload the feed when the
 * top news section is chosen again.
 */
class HomeFeedViewModel @Inject constructor(
    private val analytics: AnalyticsService?,
    private val userSettings: () -> UserSettings?
) : BaseEventPresenter<HomeFeedEvent>() {

    /** What the screen shows: reload asks it to load the feed again from its top. */
    data class HomeFeedState(val reload: Boolean) : PresenterState

    /** Whether translation of the feed is on (read from the user's language settings). */
    class Translation(val settings: Settings) {
        class Settings(val enabled: Boolean)
    }

    override val initialState: PresenterState = HomeFeedState(false)

    private val articles = MutableStateFlow<List<Article>>(emptyList())

    /** The articles of the last load of the feed, in feed order. */
    val feed: StateFlow<List<Article>>
        get() = articles

    /** The screen's state, see [HomeFeedState]. */
    val events: StateFlow<PresenterState>
        get() = state

    val translation: Translation
        get() = Translation(Translation.Settings(userSettings()?.isTranslationEnabled == true))

    /** A load of the feed ended with these articles. */
    fun onFeedLoaded(loaded: List<Article>) {
        articles.value = loaded
        if ((state.value as? HomeFeedState)?.reload == true) {
            sendState(HomeFeedState(false))
        }
    }

    override fun onEvent(event: HomeFeedEvent) {
        when (event) {
            is HomeFeedEvent.OnTrackAnalyticsEvent -> analytics?.trackCardAction(event.card, event.action, event.context)
            // Top news was chosen again while its feed is on top: load it again from the top.
            HomeFeedEvent.Empty -> sendState(HomeFeedState(true))
        }
    }
}
