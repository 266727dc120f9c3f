package app.presenter.contracts

import android.app.Activity
import app.media.MediaEvents
import model.Article
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app's analytics entry point: every call is handed to each tracker of the set it is built
 * with (ProviderByKind kind 0) and of those added at start (addTracker), so one event reaches all
 * the analytics back ends. Once the reader turns analytics off (setEnabled(false)), calls reach
 * none of them.
 */
class AnalyticsService(trackers: Set<EventTracker>) {
    private val trackers = CopyOnWriteArraySet<EventTracker>(trackers)

    @Volatile
    var isEnabled: Boolean = true
        private set

    /** Adds a back end; events from now on reach it too. */
    fun addTracker(tracker: EventTracker) {
        trackers.add(tracker)
    }

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    private inline fun dispatch(event: (EventTracker) -> Unit) {
        if (isEnabled) {
            trackers.forEach(event)
        }
    }

    /** An article shown in the article pager. */
    fun trackArticle(context: Activity, article: Article) {
        dispatch { it.trackArticleView(context, article) }
    }

    /** An article put in one of the reader's collections. */
    fun trackArticle(article: Article) {
        dispatch { it.trackArticleAdded(article) }
    }

    /** An article opened in the reader from its popup. */
    fun trackArticleOpen(context: Activity, article: Article) {
        dispatch { it.trackArticleOpen(context, article) }
    }

    /** A home card shown, closed or followed on the given tab. */
    fun trackCardAction(card: EventTracker.CardType, action: EventTracker.CardAction, context: EventTracker.HomeTab) {
        dispatch { it.trackCardAction(card, action, context) }
    }

    /** A card of a screen acted on: event (personalization completed...), action, screen. */
    fun trackCardAction(event: analytics.Analytics.Event, action: analytics.Analytics.Action, screen: analytics.Analytics.Screen) {
        dispatch { it.trackCardAction(event, action, screen) }
    }

    /** A tab of the navigation bar chosen, by its title. */
    fun trackTabSelected(title: CharSequence) {
        dispatch { it.trackSelection(title.toString()) }
    }

    /** A typed term event, such as a catalog title or a history entry picked in search. */
    fun trackEvent(context: Activity, type: String, term: String) {
        dispatch { it.trackTypeTerm(context, type, term) }
    }

    /** A search made in a given way (a suggestion picked, ...) for a term: a typed term event. */
    fun trackSearch(context: Activity, type: String, term: String) {
        dispatch { it.trackTypeTerm(context, type, term) }
    }

    /** The free trial's end shown (the trial access screen). */
    fun trackFreeTrialExpired(context: Activity) {
        dispatch { it.trackFreeTrialExpired(context) }
    }

    /** The complimentary access shown (the trial access screen). */
    fun trackComplimentaryAccess(context: Activity) {
        dispatch { it.trackComplimentaryAccess(context) }
    }

    /** The home tab shown as the publications' RSS feed. */
    fun trackHomeFeed() {
        dispatch { it.trackHomeFeed() }
    }

    /** Other issues of a publication opened from the home feed. */
    fun trackOtherIssuesOpened(context: Activity) {
        dispatch { it.trackOtherIssuesOpened(context) }
    }

    /** The account management page shown. */
    fun logManageAccountPageView() {
        dispatch { it.trackManageAccountPage() }
    }

    /** The sign-in screen opened. */
    fun trackAuthorizationOpened() {
        dispatch { it.trackAuthorizationOpened() }
    }

    /** An e-mail option (news digest, promotions) turned on or off on the consent screen. */
    fun trackEmailConsent(option: String, enabled: Boolean) {
        dispatch { it.trackEmailConsent(option, enabled) }
    }

    /** A sign-in through the provider was cancelled. */
    fun trackSocialAuthorizationCancelled(service: com.evsanor.pressreader.android.core.Service, providerId: String) {
        dispatch { it.trackSocialAuthorizationCancelled(service, providerId) }
    }

    /** The subscription offer shown for a product when an issue is ordered. */
    fun trackSubscriptionPrompt(productId: String?) {
        dispatch { it.trackSubscriptionPrompt(productId) }
    }

    /** A media event (firstStart, complete) of the audio, video or image gallery of an issue's page. */
    fun trackMediaEvent(type: MediaEvents.MediaType, event: String, issueDate: String, issueSlug: String, pageNumber: String) {
        dispatch { it.trackMediaEvent(type, event, issueDate, issueSlug, pageNumber) }
    }

    /** The activity of the last screen event, for trackScreen(); weak, so no screen is kept alive. */
    private var lastScreen: java.lang.ref.WeakReference<androidx.fragment.app.FragmentActivity>? = null

    /** A collection of saved articles opened (My Library's "All", a collection from the menu). */
    fun openCollection(context: androidx.fragment.app.FragmentActivity, collection: com.evsanor.pressreader.android.reading.nativeflow.model.Collection) {
        lastScreen = java.lang.ref.WeakReference(context)
        dispatch { it.trackCollectionOpen(context, collection) }
    }

    /** The same event, as the flow screens name it. */
    fun trackCollectionOpened(context: androidx.fragment.app.FragmentActivity, collection: com.evsanor.pressreader.android.reading.nativeflow.model.Collection) {
        openCollection(context, collection)
    }

    /** A view of the screen last named to the service (by openCollection or showHome). */
    fun trackScreen() {
        val context = lastScreen?.get() ?: return
        dispatch { it.trackScreenView(context) }
    }

    /** My Library's downloaded issues shown as the tab's home. */
    fun showHome(context: androidx.fragment.app.FragmentActivity) {
        lastScreen = java.lang.ref.WeakReference(context)
        dispatch { it.trackDownloadedScreen(context) }
    }

    /** The search screen opened. */
    fun trackSearchOpened() = trackSearchEvent("opened")

    /** A suggestion chosen by voice on the search screen. */
    fun trackSuggestionSelected() = trackSearchEvent("suggestion_selected")

    /** A result tab chosen on the search screen. */
    fun trackPublicationsTabSelected() = trackSearchEvent("tab_publications")

    fun trackArticlesTabSelected() = trackSearchEvent("tab_articles")

    fun trackInterestsTabSelected() = trackSearchEvent("tab_interests")

    fun trackBooksTabSelected() = trackSearchEvent("tab_books")

    /** A result opened from the search (from its all-results page or a result tab). */
    fun trackSearchResultOpened(fromAllResults: Boolean) = trackSearchEvent(if (fromAllResults) "all_result_opened" else "result_opened")

    /** An interest picked in the search's results. */
    fun onInterestSelected(fromAllResults: Boolean) = trackSearchEvent(if (fromAllResults) "all_interest_selected" else "interest_selected")

    /** A book picked in the search's results. */
    fun onBookSelected(fromAllResults: Boolean) = trackSearchEvent(if (fromAllResults) "all_book_selected" else "book_selected")

    /** A kind of result followed from the search's all-results page. */
    fun trackPublicationsDestinationSelected() = trackSearchEvent("destination_publications")

    fun trackArticlesDestinationSelected() = trackSearchEvent("destination_articles")

    fun trackInterestsDestinationSelected() = trackSearchEvent("destination_interests")

    fun trackBooksDestinationSelected() = trackSearchEvent("destination_books")

    private fun trackSearchEvent(name: String) {
        dispatch { it.trackEvent("search", name) }
    }

    /** An article taken out of the reader's collections. */
    fun trackRemovedFromCollections(article: Article) {
        dispatch { it.trackEvent("collections", "removed") }
    }

    /** A search result's rank and its document. */
    fun trackDocumentRank(rank: Int, documentId: String) {
        dispatch { it.trackDocumentRank(rank, documentId) }
    }

    /**
     * A title opened from the text view's result list: its place in the list (index) is the rank
     * of the title's document (its display cid).
     */
    fun setPageForCid(index: Int, cid: String) {
        dispatch { it.trackDocumentRank(index, cid) }
    }

    /** A document opened from a list of documents: its place in the list (index) is its rank. */
    fun openNewspaper(context: android.content.Context, index: Int, title: String?) {
        dispatch { it.trackDocumentRank(index, title ?: "") }
    }

    /** The comment input of an article opened in the text view dialog. */
    fun openCommentInput(context: Activity, article: Article) {
        dispatch { it.trackCommentInput(context, article) }
    }

    /** An issue's text translated into toLanguage (from fromLanguage, null for the issue's own). */
    fun trackTranslation(cid: String?, issueDate: String, toLanguage: String, fromLanguage: String?) {
        dispatch { it.trackTranslation(cid, issueDate, toLanguage, fromLanguage) }
    }

    /** The custom profile page of a title opened from the reader. */
    fun trackProfileOpened(context: Activity, issue: com.evsanor.pressreader.android.core.catalog.CatalogIssue?) {
        dispatch { it.trackProfileOpened(context, issue) }
    }

    /** An article opened from the page reader. */
    fun trackArticleOpened(context: Activity, article: Article) {
        dispatch { it.trackArticleOpened(context, article) }
    }

    /** The text view of an issue opened from the page reader. */
    fun trackTextViewOpened(context: Activity, item: app.library.MyLibraryItem?) {
        dispatch { it.trackTextViewOpened(context, item) }
    }

    /** A page of an issue shown in the page reader. */
    fun trackPageViewed(item: app.library.MyLibraryItem?) {
        dispatch { it.trackPageViewed(item) }
    }

    /** The reader stayed on the page of the item it shows now: the page-viewed report. */
    fun update(item: app.library.MyLibraryItem?) = trackPageViewed(item)

    /** An issue opened in the page reader. */
    fun trackIssueOpened(context: Activity, item: app.library.MyLibraryItem?) {
        dispatch { it.trackIssueOpen(item) }
    }

    /** The reader has opened ten issues. */
    fun onIssueOpenMilestone() {
        dispatch { it.trackEvent("issue_10_opens", "issue opens") }
    }

    /** A move from one article to another (swipe, tap on a related one...), in the smart flow or not. */
    fun trackArticleNavigation(navigationType: String, direction: String, article: Article, relatedArticle: Article?, smartFlow: Boolean) {
        dispatch { it.trackArticleNavigation(navigationType, direction, article, relatedArticle, smartFlow) }
    }

    /** An account signed in on service through an external sign-in provider (providerId, e.g. "library"). */
    fun onAuthorized(service: com.evsanor.pressreader.android.core.Service, providerId: String?) {
        dispatch { it.trackSignIn() }
    }

    /** An order's dialog cancelled (CancelDialogListener). */
    fun onCancelled() {
        dispatch { it.trackDismiss() }
    }

    /** An order's dialog asked to load the issues again (ReloadIssuesClickListener). */
    fun onReloadClicked() {
        dispatch { it.trackRefresh() }
    }

    /** An order's dialog asked to try again (RetryClickListener): a refresh, as a reload is. */
    fun onRetryClicked() {
        dispatch { it.trackRefresh() }
    }

    /** A click on something shown from source (a campaign...), by its id. */
    fun trackClick(source: analytics.Analytics.Source, id: String?) {
        dispatch { it.trackClick(source, id) }
    }

    /** A book opened from its details screen. */
    fun trackOpenBook(bookId: String?, author: String?, title: String) {
        dispatch { it.trackOpenBook(bookId, author, title) }
    }

    /** An issue opened (from the reader's popup, a download...): the newspaper-opened event. */
    fun openIssue(activity: Activity, issue: com.evsanor.pressreader.android.core.catalog.CatalogIssue) {
        dispatch { it.trackNewspaperOpened(activity, issue) }
    }
}
