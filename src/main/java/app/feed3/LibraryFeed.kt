/*
 * Builds a feed from the articles of one library issue, translated or not. loadData either fetches
 * translated articles from the issue's service in batches and zips them, or reads them through
 * FeedCallable. ArticleMapper then attaches each article's page and share target, inserts section
 * headers and drops repeated content within a section. The issue is resolved lazily from
 * libraryItem, and layoutManager is supplied by injection in init. translationLanguage, inherited
 * from BaseFeed, decides which path loadData takes and feeds the language getters.
 */
package app.feed3

import android.text.TextUtils
import api.ArticlesResponseParser
import io.reactivex.Observable
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import common.FeedCallable
import model.Article
import model.DocumentPage
import model.Issue
import model.ShareTarget
import app.di2.AppContainer
import app.di2.ComponentHolder
import feed.ArticleFlowData
import feed.FeedItemModel
import feed.PageHeader
import functions.ZipFunction
import preview.ArticlePreviewLayoutManager
import app.library.MyLibraryItem
import mappers.FunctionMapper
import reader.ViewMode
import retry.RetryWithDelay
import translation.TranslationLanguages
import language.LanguageInfo
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale

class LibraryFeed(
    service: Service?, val libraryItem: MyLibraryItem
) :
    BaseFeed(service) {

    /**
     * Set true once ArticleMapper has built the items and set false by reset; isEndReached reports
     * it.
     */
    var loaded = false
    lateinit var layoutManager: ArticlePreviewLayoutManager

    /** The app graph's name for layoutManager (set by the component's inject). */
    var feedLayoutManager: ArticlePreviewLayoutManager
        get() = layoutManager
        set(value) {
            layoutManager = value
        }

    /**
     * Kotlin's lazy retries the initializer on the next access if it throws, so a missing issue
     * layout makes every call to issue() fail until one is present.
     */
    val issueLazy = lazy(IssueLookup())

    /**
     * While true, loadData skips both translation steps and reads the articles through
     * FeedCallable.
     */
    var needsTranslation = true

    /**
     * Taken from the auto-translate preference in init; it only affects loadData when
     * needsTranslation is false.
     */
    var isOnline: Boolean

    override fun getType(): String = ""

    override fun prepareData(list: List<FeedItemModel>): Observable<List<FeedItemModel>> {
        return Observable.just(list)
    }

    override fun loadData(): Observable<List<FeedItemModel>> {

        // The preferred language for the issue's language in text view replaces
        // translationLanguage. reset clears loaded, so the end isn't reported until ArticleMapper
        // runs again.
        if (!needsTranslation && isOnline) {
            val translation = AppContainer.getInstance().translationManager.preferences
                .getPreferredLanguage(issueInfo().iso, ViewMode.TEXT_VIEW)
            if (translation != null) {
                translationLanguage = translation.iso
                reset()
            }
        }
        val observable: io.reactivex.Single<List<Article>> = if (!needsTranslation && translationLanguage != null) {
            val requests = ArrayList<io.reactivex.Single<List<Article>>>()
            // Translated articles are requested in batches of 40 ids.
            for (i in 0 until issue().articleIds.size step 40) {
                val batchService = AppContainer.getInstance().serviceManager.getService(
                    issue().newspaper.serviceName
                )
                val ids: Collection<String> = issue().getArticleIdBatch(i)
                val language = translationLanguage
                // Every id is followed by a comma, the last one included, so ids a and b give
                // "a,b,".
                val builder = StringBuilder()
                for (id in ids) {
                    builder.append(id)
                    builder.append(",")
                }
                val request = ApiRequest(batchService, "v1/articles")
                request.addParam("ids", builder.toString())
                request.addParam("articleFields", Integer.toString(1))
                request.addParam("lang", language)
                // Each batch is parsed on the computation scheduler and, on error, retried through
                // RetryWithDelay.
                requests.add(
                    io.reactivex.internal.operators.single.SingleMap(request.execute().observeOn(io.reactivex.schedulers.Schedulers.computation()), ArticlesResponseParser())
                        .retryWhen(RetryWithDelay(5, 2000))
                )
            }
            // The batch results are combined by ZipFunction with a PreferenceSnapshot of this
            // feed.
            io.reactivex.internal.operators.single.SingleZipIterable(requests, ZipFunction(1, PreferenceSnapshot(this)))
        } else {
            io.reactivex.internal.operators.single.SingleFromCallable(FeedCallable(1, this))
        }

        // Whichever source was chosen, ArticleMapper turns its article list into feed items.
        return io.reactivex.internal.operators.mixed.SingleFlatMapObservable(observable, FunctionMapper(1, ArticleMapper()))
    }

    override fun isEndReached(): Boolean {
        return loaded
    }

    override fun reset() {
        loaded = false
    }

    fun issue(): Issue {
        return issueLazy.value
    }

    /** The issue of the library item (issue()). */
    val issue: Issue
        get() = issue()

    /** The language the articles are shown translated into; null: none (the issue's own language). */
    var translationKey: LanguageInfo.Entry?
        get() = translationLanguage?.takeIf { it.isNotEmpty() }?.let { LanguageInfo.Entry(it, Locale(it).displayName) }
        set(value) {
            translationLanguage = value?.code
        }

    /** The issue's own language (its code and name). */
    val languageKey: LanguageInfo.Entry
        get() = issueInfo().let { LanguageInfo.Entry(it.iso ?: "", it.name ?: "") }

    /**
     * When a code is present, the name is the code's display name in the default locale (fr gives
     * French in an English locale); libraryItem.languageName is used only when the code is null.
     */
    fun issueInfo(): TranslationLanguages.LanguageInfo {
        val languageCode: String? = libraryItem.languageIso
        return TranslationLanguages.LanguageInfo(languageCode, languageCode?.let {
            Locale(it).displayName
        } ?: libraryItem.languageName, null)
    }

    /**
     * Gives the same language as translationKey in a different type; a null or empty
     * translationLanguage gives null.
     */
    fun translationInfo(): TranslationLanguages.LanguageInfo? {

        return translationLanguage?.takeIf {
            it.isNotEmpty()
        }?.let {
            TranslationLanguages.LanguageInfo(it, Locale(it).displayName, null)
        }
    }


    /**
     * Throws when the library item has no issue layout; the message names the item's title.
     */
    private inner class IssueLookup : Function0<Issue> {
        override fun invoke(): Issue {
            return libraryItem.issueLayout
                ?: throw NullPointerException("Issue layout is null for ${libraryItem.title}")
        }
    }

    /**
     * Analytics are sent only on the translated path. A header marks each change of section name:
     * sections A, A, B give header A, two items, header B, one item. TextUtils.equals treats two
     * nulls as equal, so a first article with no section name gets no header. Within one section,
     * an article whose content key was already shown is dropped; the key set is cleared at each
     * header, so the same content can appear again in a later section.
     */
    private inner class ArticleMapper : Function1<List<Article>, Observable<List<FeedItemModel>>> {
        override fun invoke(articles: List<Article>): Observable<List<FeedItemModel>> {
            if (!needsTranslation && translationLanguage != null) {
                AppContainer.getInstance().analytics.trackTranslation(
                    issue().newspaper.cid,
                    issue().newspaper.issueDate.format(),
                    translationLanguage!!,
                    issue().newspaper.languageIso
                )
            }

            loaded = true
            val list = LinkedList<FeedItemModel>()
            var currentPageName: String? = null
            val currentPages = HashSet<String>()
            articles.forEach { article ->
                val page = issue().displayArticles.firstOrNull {
                    it.key == article.key
                }
                article.page = page?.page ?: DocumentPage()
                article.shareTarget = page?.shareTarget ?: ShareTarget()

                // A header is added whenever the section changes.
                if (!TextUtils.equals(currentPageName, article.page.sectionName)) {
                    currentPageName = article.page.sectionName
                    list.add(PageHeader(currentPageName, article.page.pageNumber))
                    currentPages.clear()
                }
                val contentKey = article.contentKey()
                if (!currentPages.contains(contentKey)) {
                    // An existing layout is kept; only articles without one get a layout from
                    // layoutManager, which must have been injected by this point.
                    if (article.layout == null) {
                        article.layout = layoutManager.createLayout(article)
                    }
                    val item = ArticleFlowData()
                    item.viewType = 2
                    item.article = article
                    item.config = ArticleFlowData.Config(
                        true,
                        true,
                        true,
                        true,
                        48
                    )
                    list.add(item)
                    currentPages.add(contentKey)
                }
            }
            return Observable.just<List<FeedItemModel>>(list)
        }
    }

    /**
     * Runs after the property initializers above; inject fills layoutManager, which ArticleMapper
     * reads.
     */
    init {
        isOnline = AppContainer.getInstance().translationManager.preferences.isAutoTranslateEnabled()
        AppContainer.getInstance()
        ComponentHolder.component.inject(this)
    }

}
