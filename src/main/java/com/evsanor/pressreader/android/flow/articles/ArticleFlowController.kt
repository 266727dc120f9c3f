package com.evsanor.pressreader.android.flow.articles

import android.content.Context
import androidx.lifecycle.ViewModel
import ads.AdPlacement
import app.di2.AppContainer
import app.feed3.BaseFeed
import app.feed3.EmptyFeed
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import events.PreviewEventHandler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.Article
import tracking.TranslationScreen
import translation.Translations
import javax.inject.Inject

/**
 * The state of the article pager (ArticleFragment) that outlives its views: the article opened,
 * the source of the articles paged through and the list published from it, the service and PDF
 * previews of the issue, and what the ads of the pager need to know.
 */
class ArticleFlowController @Inject constructor() : ViewModel() {

    /**
     * Whether an interstitial placement has been shown: the first show of a placement, across app
     * runs, is the one that asks for the ad. prepare() reads what was shown before.
     */
    class AnalyticsHelper(private val context: Context) {
        private var shown: MutableSet<String>? = null

        private val preferences
            get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

        fun prepare() {
            if (shown == null) {
                shown = HashSet(preferences.getStringSet(KEY_SHOWN, emptySet()) ?: emptySet())
            }
        }

        fun isFirstShow(placement: AdPlacement): Boolean {
            prepare()
            return shown!!.none { it.startsWith(placement.name + ":") }
        }

        fun markShown(placement: AdPlacement, articleId: String) {
            prepare()
            val set = shown!!
            if (set.add(placement.name + ":" + articleId)) {
                preferences.edit().putStringSet(KEY_SHOWN, HashSet(set)).apply()
            }
        }

        companion object {
            const val PREFERENCES = "article_flow_ads"
            const val KEY_SHOWN = "shown_placements"
        }
    }

    /**
     * The language an article is shown in, by its own language: set when the reader picks one on
     * a kind of screen, read when the pager binds an article of that language.
     */
    class TranslationProvider {
        private val chosen = HashMap<String, Translations.Translation>()

        fun get(language: String?, screen: TranslationScreen): Translations.Translation? =
            chosen[key(language, screen)]

        fun set(language: String?, screen: TranslationScreen, translation: Translations.Translation?) {
            if (translation == null) chosen.remove(key(language, screen)) else chosen[key(language, screen)] = translation
        }

        private fun key(language: String?, screen: TranslationScreen) = "${language ?: ""}/${screen.name}"
    }

    lateinit var article: Article

    val isArticleInitialized: Boolean
        get() = ::article.isInitialized

    /** Set once the article has been read long enough to count as read. */
    var isInitialized = false

    /** Where the paged articles come from; an empty source until the pager is given one. */
    var articleSource: BaseFeed = EmptyFeed(null)

    val loadedArticles: List<Article>
        get() = articleSource.getLoadedArticles()

    val serviceManager: ServiceManager
        get() = AppContainer.getInstance().getServiceManager()

    var service: Service? = null

    /** The place of the article among the loaded ones, -1 when it is not among them. */
    var defaultIndex = -1

    var pdfController: PreviewEventHandler? = null

    val translationProvider = TranslationProvider()

    val analyticsHelper = AnalyticsHelper(AppContainer.getInstance().appContext)

    private val state = MutableStateFlow<ArticleFlowState?>(null)

    /** The articles the pager shows, published by setState. */
    val articlesFlow: StateFlow<ArticleFlowState?>
        get() = state

    private val adsAllowed = MutableStateFlow(true)

    /** False while an ad holds the pager on the current article. */
    val advertisements: StateFlow<Boolean>
        get() = adsAllowed

    val disposables = CompositeDisposable()

    /** The article shown now. */
    fun getCurrentArticle(): Article = article

    /** The articles the pager pages through. */
    fun getArticles(): List<Article> = loadedArticles

    /** The app's analytics, which article moves are reported to. */
    val analytics: app.presenter.contracts.AnalyticsService
        get() = AppContainer.getInstance().analyticsService

    fun setState(newState: ArticleFlowState) {
        state.value = newState
    }

    /** Takes an action of the article source: changed articles are published with the article's new place among them. */
    fun dispatch(action: ArticlesAction) {
        when (action) {
            is ArticlesAction.ArticlesChanged -> {
                if (isArticleInitialized) {
                    val id = article.id
                    defaultIndex = action.articles.indexOfFirst { it.id == id }
                }
                setState(ArticleFlowState.Loaded(ArrayList(action.articles)))
            }
        }
    }

    fun setAdvertisementsAllowed(allowed: Boolean) {
        adsAllowed.value = allowed
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
