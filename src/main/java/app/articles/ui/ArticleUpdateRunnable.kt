/*
 * Switches the article screen to the view model's current article: timing moves from the old
 * details view to the new one, an interstitial may show, the navigation is tracked, and a
 * translation is reapplied. fromIndex and toIndex only set the reported direction.
 */
package app.articles.ui

import ads.AdPlacement
import ads.AdPosition
import ads.AdUnit
import com.evsanor.pressreader.android.databinding.ArticleContentBinding as ArticleBinding
import app.di2.AppContainer
import app.reading.actions.ReadingSection
import app.reading.mode.ScrollMode
import tracking.TranslationScreen
import com.evsanor.pressreader.android.flow.articles.ArticleFragment

internal class ArticleUpdateRunnable(
        private val fragment: ArticleFragment,
        private val binding: ArticleBinding,
        private val event: String,
        private val fromIndex: Int, private val toIndex: Int
) : Runnable {

    override fun run() {
        fragment.detailsView?.let { it.readingTimer.stop() }
        // The page is found by its tag, which is the article key; with no match detailsView is
        // null and every later ?. step is skipped.
        fragment.detailsView = binding.viewPager.findViewWithTag(fragment.getViewModel().getCurrentArticle().key())
        // Views are counted under the article id, else its fallback id, else its title text's hash
        // as a string, which is 0 when there is no title.
        var adOrId = fragment.getViewModel().getCurrentArticle().getId()
                ?: fragment.getViewModel().getCurrentArticle().fallbackId
                ?: fragment.getViewModel().getCurrentArticle().getTitle(true)?.text.hashCode().toString()
        val viewModel = fragment.getViewModel()
        viewModel.interstitialTracker.apply {
            refresh()
            val screen = AdPlacement.ARTICLE
            registerView(screen, adOrId)
            // A unit is requested only when the tracker allows an ad for the article placement,
            // and a null unit shows nothing.
            val ad = if (shouldShowAd(screen)) {
                AppContainer.getInstance().loginTracker.getAdUnit(screen,
                        AdPosition.INTERSTITIAL) as AdUnit.InterstitialAdUnit?
            } else null
            ad?.let {
                fragment.showBanner(it)
            }
        }
        fragment.detailsView?.apply {
            readingTimer.startTime = System.currentTimeMillis()
            val article = fragment.getViewModel().getCurrentArticle()
            fragment.navigationController?.setCurrentArticle(article)
        }
        binding.infoButton.setOnClickListener(ActionClickListener(0, fragment))


        fragment.detailsView?.let {
            it.setupCoordinator(binding.coordinatorLayout)
        }
        if (fragment.navigating) {
            fragment.navigating = false
        }

        with(fragment.getViewModel()) {
            // Moving from 3 to 2 reports left, while 2 to 3 or equal indexes report right.
            val direction = if (fromIndex > toIndex) {
                "left"
            } else {
                "right"
            }
            val article = fragment.getViewModel().getCurrentArticle()
            val isScrollMode = this.getDisplayMode() is ScrollMode

            // The first article, or one not found in the list (index -1), has no previous article.
            val prev = getArticles().indexOf(article).let { i ->
                if (i > 0) {
                    getArticles()[i - 1]
                } else {
                    null
                }
            }

            analytics.trackArticleNavigation(
                    event,
                    direction,
                    article,
                    prev,
                    isScrollMode
            )
        }

        // set translation if exists
        val translation = fragment.getTranslation()
        // A stored translation is reused only when the fragment's article id is set and equals the
        // shown article's id; otherwise, in text mode, one is looked up by the article's language,
        // and the method returns if none exists.
        if (fragment.currentArticleId != null &&
                fragment.currentArticleId == fragment.getViewModel().getCurrentArticle().getId() &&
                translation != null
        ) {
            fragment.detailsView?.showTranslation(translation)
        } else if (fragment.getMode() == ReadingSection.TextView) {
            val translation = fragment.getViewModel().let {
                val article = fragment.getViewModel().getCurrentArticle()
                it.translationProvider.get(article.language, TranslationScreen.ARTICLE_DETAILS)
            } ?: return
            fragment.detailsView?.showTranslation(translation)
        }
    }
}
