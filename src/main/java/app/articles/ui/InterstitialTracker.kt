package app.articles.ui

import ads.AdPlacement
import com.evsanor.pressreader.android.flow.articles.ArticleFlowController
import java.util.WeakHashMap

/**
 * When the article pager may ask for an interstitial: the first article shown on a placement
 * (across app runs, as the controller's AnalyticsHelper keeps them) is the one that asks, once.
 */
internal class InterstitialTracker(private val helper: ArticleFlowController.AnalyticsHelper) {
    private val views = HashMap<AdPlacement, String>()

    /** Reads again which placements were shown before. */
    fun refresh() {
        helper.prepare()
    }

    /** The article (by its ad key) now shown on the placement. */
    fun registerView(placement: AdPlacement, key: String?) {
        if (key == null) views.remove(placement) else views[placement] = key
    }

    /** True on the placement's first show only; that show is then remembered. */
    fun shouldShowAd(placement: AdPlacement): Boolean {
        val key = views[placement] ?: return false
        if (!helper.isFirstShow(placement)) return false
        helper.markShown(placement, key)
        return true
    }
}

/** The article pager's display mode: it pages article by article, never as one scrolling list. */
internal object PagedMode

private val trackers = WeakHashMap<ArticleFlowController, InterstitialTracker>()

/** The interstitial tracker of the pager's state (one per controller). */
internal val ArticleFlowController.interstitialTracker: InterstitialTracker
    get() = synchronized(trackers) { trackers.getOrPut(this) { InterstitialTracker(analyticsHelper) } }

/** How the pager shows its articles (analytics report whether it is the scrolling mode). */
internal fun ArticleFlowController.getDisplayMode(): Any = PagedMode
