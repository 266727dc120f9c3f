package app.presenter.contracts

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import app.mirovik.MirovikController as AppSettings
import timber.log.Timber
import model.Article
import app.library.MyLibraryItem

/**
 * Each method writes one line under the tag "Analytics" through the shared Timber.Forest. The
 * text is the event name, then any arguments separated by spaces.
 */
class AnalyticsEventTracker(val mirovikController: AppSettings) : EventTracker, PresenterView, PermissionRequester {

    /**
     * Timber's tag() sets a one-time tag that only the next log call on the same thread picks up,
     * so it has to come directly before d(); the apply block keeps the two calls together, and the
     * chained Timber.tag("Analytics").d(...) form used further down does the same. Lines appear
     * only if a Tree has been planted, and d() logs at debug priority.
     */
    override fun trackMainScreen(context: Main) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_auth_sign_in")
        }
    }

    override fun trackAppLaunch() {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_auth_sign_up")
        }
    }

    /**
     * The activity is not read, so every caller gets the same fixed text whatever screen it
     * passes.
     */
    override fun trackScreenResume(context: FragmentActivity) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_home_latest_issues")
        }
    }

    /**
     * The number goes straight after "age=", so passing 3 logs "PR_Issue_Date_Changed age=3".
     */
    override fun trackProgress(pauseResumeTime: Int) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Issue_Date_Changed age=$pauseResumeTime")
        }
    }

    override fun trackBack() {
        Timber.Forest.apply {
            tag("Analytics")
            d("app_opened")
        }
    }

    override fun trackFlowStart() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_TrialSubscriptionStarted")
        }
    }

    override fun trackPurchaseStart() {}

    override fun trackTap() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_SingleIssuePurchased")
        }
    }

    /**
     * Both strings are written as given with one space between them, so an empty contentName
     * leaves a trailing space at the end of the line.
     */
    override fun trackEvent(contentId: String, contentName: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Payment_Restore $contentId $contentName")
        }
    }

    override fun trackEnd() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Threshold_10issuesopen")
        }
    }

    override fun trackDismiss() {
        Timber.Forest.apply {
            tag("Analytics")
            d("event_PR_Signin_Form")
        }
    }

    override fun trackSkip() {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Accounts")
        }
    }

    override fun trackSignIn() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_PremiumSubscriptionPurchased")
        }
    }

    /**
     * None of the four parameters is written; only the fixed event name is logged, so callers
     * cannot tell issues apart from this line.
     */
    override fun trackIssueView(issueCid: String, issueDate: String, to: String, from: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Translated_Issue")
        }
    }

    override fun trackMethod(method: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("event_sign_up  method=" + method)
        }
    }

    /**
     * Only method goes into the text after "method="; the Service argument is not read.
     */
    override fun trackServiceCall(service: Service, method: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("event_login method=" + method)
        }
    }

    /**
     * The nullable item is never dereferenced, so passing null is fine and logs the same text.
     */
    override fun trackIssueDownload(newspaper: MyLibraryItem?) {
        Timber.Forest.apply {
            tag("Analytics")
            d("trackReplicaPage")
        }
    }

    override fun trackIssueOpen(item: MyLibraryItem?) {
    }

    /**
     * The collection's name is appended after one space; for a collection named "Saved" the line
     * is "screen_PR_Bookmarks Saved".
     */
    override fun trackBookmarksScreen(context: FragmentActivity, collection: Collection) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Bookmarks " + collection.name)
        }
    }

    override fun trackArticleAdded(article: Article) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Bookmark_Changed added for ${article.title}")
        }
    }

    override fun trackArticleShare(context: Activity, article: Article) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Article_Text ${article.title} fromWidget=false")
        }
    }

    /**
     * Only navigationType and direction are written; the article, the target section and the swipe
     * flag are not read.
     */
    override fun trackArticleNavigation(navigationType: String, direction: String, article: Article, sectionToNavigate: Article?, isSwipeNavigationAllowed: Boolean) {
        Timber.Forest.apply {
            tag("Analytics")
            d("storiesNavigation $navigationType $direction")
        }
    }

    /**
     * The content type is written through its toString(), followed by the title after one space.
     */
    override fun trackContentView(content: EventTracker.ContentType, title: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Shared $content $title")
        }
    }

    /**
     * The optIn flag is not part of the text, so true and false produce identical lines.
     */
    override fun trackOptIn(optIn: Boolean) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Account_Delete")
        }
    }

    override fun trackOptOut(optOut: Boolean) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Auto_Translated_On")
        }
    }

    override fun trackRefresh() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_All_Payment_Options")
        }
    }

    /**
     * The section string is appended as given, with no escaping or trimming.
     */
    override fun trackSectionView(section: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Settings $section")
        }
    }

    override fun trackSectionClose() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Threshold_30articlesFeed")
        }
    }

    override fun trackScreenShow(context: FragmentActivity) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Hotspot_Map")
        }
    }

    override fun trackScreenLoad(context: FragmentActivity) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_explore_publication_details")
        }
    }

    override fun trackScreenClose(context: FragmentActivity) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_explore_supplement_screen")
        }
    }

    override fun trackScreenLeave(context: FragmentActivity) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_welcome")
        }
    }

    override fun trackScreenEnter(context: FragmentActivity) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_free_trial")
        }
    }

    override fun trackScreenHide(context: FragmentActivity) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_expired_free_trial")
        }
    }

    override fun trackScreenDisplay(context: FragmentActivity) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_home_latest_news")
        }
    }

    /**
     * The path is appended verbatim after a single space.
     */
    override fun trackScreenPath(context: FragmentActivity, path: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Catalog $path")
        }
    }

    override fun trackScreenOpen(context: FragmentActivity) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_splash")
        }
    }

    override fun trackSignOut() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Threshold_10articlesFeed")
        }
    }

    override fun trackArticleOpen(context: Activity, article: Article) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Comments ${article.title}")
        }
    }

    /**
     * Only displayCid identifies the issue here; the parameter is non-null, so no placeholder is
     * needed.
     */
    override fun trackNewspaperOpen(newspaper: CatalogIssue) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Favorite_Removed ${newspaper.displayCid}")
        }
    }

    /**
     * The flag is written as Kotlin prints a Boolean, so enabling logs "... <displayCid> true".
     */
    override fun trackNewspaperSelect(newspaper: CatalogIssue, enabled: Boolean) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_AutoDownload_Switched ${newspaper.displayCid} $enabled")
        }
    }

    override fun trackNewspaperDownload(newspaper: CatalogIssue) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Favorite_Added ${newspaper.displayCid}")
        }
    }

    /**
     * With from "en" and to "fr" the line reads "PR_Translate en to fr".
     */
    override fun trackTransfer(from: String, to: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Translate $from to $to")
        }
    }

    override fun trackTypeTerm(context: Activity, type: String, term: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Dropdown_Clicked $type $term")
        }
    }

    override fun trackActivityTerm(context: Activity, term: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Activated $term")
        }
    }

    /**
     * contextName is written through its toString(), separated from the term by " on ".
     */
    override fun trackSearch(context: FragmentActivity, term: String, contextName: EventTracker.ContentContext) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Search $term on $contextName")
        }
    }

    /**
     * The permission string and the granted flag are both written, e.g. "PR_Email_Permission
     * <permission> false".
     */
    override fun trackPermissionRequest(permission: String, granted: Boolean) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Email_Permission $permission $granted")
        }
    }

    override fun trackPermission(action: EventTracker.PermissionResponse) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Auto_Translation_Pair_PopUp")
        }
    }

    /**
     * "%.2f" rounds to two decimals using the default locale, so 4.5 with "EUR" logs
     * "ecommerce_purchase 4.50 EUR", while a locale with a comma decimal separator gives "4,50".
     */
    override fun trackPrice(price: Double, currency: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("ecommerce_purchase ${String.format("%.2f", price)} $currency")
        }
    }

    override fun trackCopy(copy: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_UI_SubscribeToReadButton $copy")
        }
    }

    /**
     * None of the arguments are read; the line is always the bare event name.
     */
    override fun trackFlowTransition(enabled: Boolean, to: String, from: String, flowType: EventTracker.NavigationSource) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Auto_Translation_Pair")
        }
    }

    /**
     * getIssueInfo() is called on every call just to read its title.
     */
    override fun trackNewspaperView(
        context: NewspaperView,
        newspaper: MyLibraryItem
    ) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Replica ${newspaper.getIssueInfo().title}")
        }
    }

    override fun trackNewspaperScreen(context: FragmentActivity, newspaper: CatalogIssue) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Issue_Order ${newspaper.displayCid}")
        }
    }

    override fun trackNewspaperOpened(
        context: Activity,
        newspaper: CatalogIssue
    ) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Listen ${newspaper.displayCid}")
        }
    }

    override fun trackNewspaperShare(context: Activity, newspaper: MyLibraryItem) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Issue_Flow ${newspaper.getIssueInfo().title}")
        }
    }

    override fun trackDownloadedScreen(context: FragmentActivity) {
        Timber.Forest.apply {
            tag("Analytics")
            d("screen_PR_Downloaded")
        }
    }

    /**
     * This and the PresenterView-style overrides below change no view state; each one only writes
     * its log line.
     */
    override fun setRefreshing(enabled: Boolean) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Publication_Click $enabled")
        }
    }

    /**
     * Both values are written in order, e.g. progress 40 and position true give
     * "PR_Search_Article_Loaded 40 true".
     */
    override fun setPageState(progress: Int, position: Boolean) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Article_Loaded $progress $position")
        }
    }

    override fun clearSelection() {
        Timber.Forest.apply {
            tag("Analytics")
            d("event_PR_Signup_Form")
        }
    }

    /**
     * The chained Timber.tag(...).d(...) call is equivalent to the apply block used elsewhere.
     */
    override fun setOffline(enabled: Boolean) {
        Timber.tag("Analytics").d("PR_SearchBookClick $enabled")
    }

    override fun setLoadingVisible(android: Boolean) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Article_Click $android")
        }
    }

    override fun finishView() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Publication_Tab_Click")
        }
    }

    override fun setFavourite(viewType: Boolean) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Interest_Click $viewType")
        }
    }

    override fun hideHeader() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Article_SeeAll_Click")
        }
    }

    override fun trackSelection(selection: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Main_Menu $selection")
        }
    }

    override fun showHeader() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Article_Tab_Click")
        }
    }

    override fun showContent() {
        Timber.tag("Analytics").d("PR_SearchBookTabClick")
    }

    override fun hideContent() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Interest_Tab_Click")
        }
    }

    override fun showError() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Results")
        }
    }

    override fun hideError() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_History_Term_Click"
            )
        }
    }

    override fun showLoading() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Interest_SeeAll_Click")
        }
    }

    override fun showRetry() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Search_Publication_SeeAll_Click"
            )
        }
    }

    override fun showEmpty() {
        Timber.tag("Analytics").d("PR_Search_BookSeeAllClick")
    }

    override fun resetSession() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_BundleSubscriptionPurchased")
        }
    }

    /**
     * Nothing is requested from the system and the activity is not read; the call only builds and
     * writes the sponsor line.
     */
    override fun requestPermission(activity: Activity, listPosition: Int, title: String) {
        // The sponsor values are read from the controller on every call, and a null or empty value
        // falls back to "0", so hotspotId "" logs "hotspotId=0" while "42" logs "hotspotId=42".
        val hotspot_id = mirovikController.sponsor.hotspotId.takeUnless { it.isNullOrEmpty() } ?: "0"
        val industry = mirovikController.sponsor.industry.takeUnless { it.isNullOrEmpty() } ?: "0"

        Timber.Forest.apply {
            tag("Analytics")
            // The text ends with a space after the industry value, so anything matching on the
            // line must allow for it.
            d("PR_SponsorPDF_tap_Carousel for $title, listPosition=$listPosition, hotspotId=$hotspot_id, industry=$industry ")
        }
    }

    /**
     * Builds the same sponsor fields with the same "0" fallback as requestPermission; only the
     * event name differs.
     */
    override fun onPermissionResult(listPosition: Int, title: String) {
        val hotspot_id = mirovikController.sponsor.hotspotId.takeUnless { it.isNullOrEmpty() } ?: "0"
        val industry = mirovikController.sponsor.industry.takeUnless { it.isNullOrEmpty() } ?: "0"

        Timber.Forest.apply {
            tag("Analytics")
            d("PR_SponsorPDF_tap_WelcomeMessage for $title, listPosition=$listPosition, hotspotId=$hotspot_id, industry=$industry ")
        }
    }

    /**
     * Kotlin resolves this overload and the MyLibraryItem? one by argument type, so a bare null
     * literal is ambiguous and must be cast to pick one; this version writes the three-part id
     * from longId.
     */
    override fun trackNewspaperClose(newspaper: CatalogIssue?) {
        Timber.Forest.apply {
            tag("Analytics")
            d("view_item_list ${longId(newspaper)}")
        }
    }

    /**
     * The item's id, name and category value come first, then the three fields from contentId,
     * which fill in placeholders when the issue is null.
     */
    override fun trackPurchaseResult(item: EventTracker.PurchaseItem, newspaper: CatalogIssue?) {
        Timber.Forest.apply {
            tag("Analytics")
            d("view_item ${item.itemId} ${item.itemName} ${item.itemCategory.value} ${contentId(newspaper)}")
        }
    }

    /**
     * Each enum-like argument contributes its value property rather than its name, in the order
     * card, action, tab.
     */
    override fun trackCardAction(card: EventTracker.CardType, action: EventTracker.CardAction, context: EventTracker.HomeTab) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Banner ${card.value} ${action.value} ${context.value}")
        }
    }

    /**
     * itemId supplies seven space-separated fields and contentId adds three more, so one line
     * always carries ten fields.
     */
    override fun trackPurchaseItem(item: EventTracker.PurchaseItem, newspaper: CatalogIssue?) {
        Timber.Forest.apply {
            tag("Analytics")
            d("add_to_cart ${itemId(item)} ${contentId(newspaper)}")
        }
    }

    override fun trackFlowEnd() {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_SourceAndFeed")
        }
    }

    /**
     * The destination, source and flow type are not written; the line is the bare event name.
     */
    override fun trackNavigation(to: String, from: String, flowType: EventTracker.NavigationSource) {
        Timber.Forest.apply {
            tag("Analytics")
            d("PR_Auto_Translation_Pair_Remove")
        }
    }

    override fun trackNewspaperClose(newspaper: MyLibraryItem?) {
    }

    /**
     * The helpers hold no state and only format text for the tracking methods above.
     */
    companion object {
        /**
         * Each field falls back on its own, so a null issue gives "<NO CONTENT_ID> <NO
         * CONTENT_NAME> <NO CONTENT_CATEGORY>", and an issue with a missing contentType keeps its
         * cid and displayCid but ends in "<NO CONTENT_CATEGORY>".
         */
        private fun longId(issue: CatalogIssue?): String =
            "${issue?.cid ?: "<NO CONTENT_ID>"} ${issue?.displayCid ?: "<NO CONTENT_NAME>"} ${issue?.contentType?.analyticsName ?: "<NO CONTENT_CATEGORY>"}"

        /**
         * Produces the same three-field text and placeholders as longId.
         */
        private fun contentId(issue: CatalogIssue?): String =
            "${issue?.cid ?: "<NO CONTENT_ID>"} ${issue?.displayCid ?: "<NO CONTENT_NAME>"} ${issue?.contentType?.analyticsName ?: "<NO CONTENT_CATEGORY>"}"

        /**
         * Price and value are formatted to two decimals while quantity is written as is, e.g.
         * price 3.5, currency "CAD", quantity 2 and value 7.0 give "... 3.50 CAD 2 7.00".
         */
        private fun itemId(item: EventTracker.PurchaseItem): String {
            // "%.2f" needs a floating-point argument and follows the default locale's decimal
            // separator.
            val priceString = String.format("%.2f", item.price)
            val valueString = String.format(  "%.2f", item.value)
            return "${item.itemId} ${item.itemName} ${item.itemCategory.value} $priceString ${item.currency} ${item.quantity} $valueString"
        }
    }

    /**
     * The rank is written before the document id, separated by one space.
     */
    override fun trackDocumentRank(rank: Int, documentId: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("search_document_rank $rank $documentId")
        }
    }

    /**
     * Null cid and fromLanguage become empty strings while their spaces stay, so a null cid with
     * date "d", "fr" and a null source logs "translation  d fr " with a double space and a
     * trailing space.
     */
    override fun trackTranslation(cid: String?, issueDate: String, toLanguage: String, fromLanguage: String?) {
        Timber.Forest.apply {
            tag("Analytics")
            d("translation ${cid ?: ""} $issueDate $toLanguage ${fromLanguage ?: ""}")
        }
    }

    /**
     * A null issue or null cid leaves an empty field after the trailing space; the activity is not
     * read.
     */
    override fun trackProfileOpened(context: Activity, issue: CatalogIssue?) {
        Timber.Forest.apply {
            tag("Analytics")
            d("custom_profile_opened ${issue?.cid ?: ""}")
        }
    }

    /**
     * The article's id() result is written after one space.
     */
    override fun trackArticleOpened(context: Activity, article: Article) {
        Timber.Forest.apply {
            tag("Analytics")
            d("article_opened ${article.id()}")
        }
    }

    /**
     * A null item or null cid writes an empty field, so the line ends in a space.
     */
    override fun trackTextViewOpened(context: Activity, item: MyLibraryItem?) {
        Timber.Forest.apply {
            tag("Analytics")
            d("text_view_opened ${item?.cid ?: ""}")
        }
    }

    /**
     * Uses the same null handling as trackTextViewOpened: a missing cid leaves the line ending in
     * a space.
     */
    override fun trackPageViewed(item: MyLibraryItem?) {
        Timber.Forest.apply {
            tag("Analytics")
            d("page_viewed ${item?.cid ?: ""}")
        }
    }

    /**
     * This overload differs from the EventTracker one only by parameter types and writes each
     * argument's name property instead of a value.
     */
    override fun trackCardAction(event: analytics.Analytics.Event, action: analytics.Analytics.Action, screen: analytics.Analytics.Screen) {
        Timber.Forest.apply {
            tag("Analytics")
            d("card ${event.name} ${action.name} ${screen.name}")
        }
    }

    /**
     * A null id becomes an empty string, leaving "click <source name> " with a trailing space.
     */
    override fun trackClick(source: analytics.Analytics.Source, id: String?) {
        Timber.Forest.apply {
            tag("Analytics")
            d("click ${source.name} ${id ?: ""}")
        }
    }

    /**
     * Null bookId and author become empty strings, so with both null the line is "open_book
     * <title>" with three spaces before the title.
     */
    override fun trackOpenBook(bookId: String?, author: String?, title: String) {
        Timber.Forest.apply {
            tag("Analytics")
            d("open_book ${bookId ?: ""} ${author ?: ""} $title")
        }
    }
}
