package app.presenter.contracts

import android.app.Activity
import model.Article

/**
 * The app's analytics entry point: every call is handed to each tracker of the set it is built
 * with (ProviderByKind kind 0), so one event reaches all the analytics back ends.
 */
class AnalyticsService(private val trackers: Set<EventTracker>) {

    /** An article shown in the article pager. */
    fun trackArticle(context: Activity, article: Article) {
        trackers.forEach { it.trackArticleView(context, article) }
    }

    /** An article opened in the reader from its popup. */
    fun trackArticleOpen(context: Activity, article: Article) {
        trackers.forEach { it.trackArticleOpen(context, article) }
    }

    /** A home card shown, closed or followed on the given tab. */
    fun trackCardAction(card: EventTracker.CardType, action: EventTracker.CardAction, context: EventTracker.HomeTab) {
        trackers.forEach { it.trackCardAction(card, action, context) }
    }

    /** A typed term event, such as a catalog title or a history entry picked in search. */
    fun trackEvent(context: Activity, type: String, term: String) {
        trackers.forEach { it.trackTypeTerm(context, type, term) }
    }
}
