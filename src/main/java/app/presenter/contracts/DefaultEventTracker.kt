/*
 * Implements EventTracker so that every call is accepted and dropped: each overridden method has
 * an empty body, and the class keeps no state. It can be passed wherever an EventTracker is
 * required when nothing should be reported. Calls may come in any order and any number of times
 * with the same result. Members it does not override keep the interface's empty default bodies, so
 * they also do nothing.
 */
package app.presenter.contracts

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import app.library.MyLibraryItem

import model.Article

import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/** Tracker that records nothing. */
class DefaultEventTracker : EventTracker {
    /**
     * Each abstract member of EventTracker must be overridden here, and this one, like the rest,
     * ignores its argument.
     */
    override fun trackScreenLoad(context: FragmentActivity) {
    }

    override fun trackScreenShow(context: FragmentActivity) {
    }

    override fun trackScreenHide(context: FragmentActivity) {
    }

    override fun trackScreenResume(context: FragmentActivity) {
    }

    override fun trackScreenEnter(context: FragmentActivity) {
    }

    override fun trackAppLaunch() {
    }

    /**
     * The interface already gives this method an empty body, so this override does nothing more
     * than the inherited one. The same holds for trackScreenExit, trackScreenView, trackAppExit,
     * trackAppResume, trackIssueSelect, trackNewspaperLoad and trackSection.
     */
    override fun trackArticleView(context: Activity, article: Article) {
    }

    override fun trackArticleShare(context: Activity, article: Article) {
    }

    override fun trackActivityTerm(context: Activity, term: String) {
    }

    override fun trackTypeTerm(context: Activity, type: String, term: String) {
    }

    override fun trackServiceCall(service: Service, method: String) {
    }

    override fun trackArticleNavigation(
        navigationType: String,
        direction: String,
        article: Article,
        relatedArticle: Article?,
        smartFlow: Boolean
    ) {
    }

    override fun trackContentView(content: EventTracker.ContentType, title: String) {
    }

    override fun trackArticleAdded(article: Article) {
    }

    override fun trackScreenPath(context: FragmentActivity, path: String) {
    }

    override fun trackProgress(durationSeconds: Int) {
    }

    override fun trackScreenOpen(context: FragmentActivity) {
    }

    override fun trackScreenClose(context: FragmentActivity) {
    }

    override fun trackScreenDisplay(context: FragmentActivity) {
    }

    override fun trackScreenExit(context: FragmentActivity) {
    }

    override fun trackScreenView(context: FragmentActivity) {
    }

    override fun resetSession() {
    }

    override fun trackEnd() {
    }

    override fun trackAppExit() {
    }

    override fun trackAppResume() {
    }

    /**
     * This overrides the overload taking CardType, CardAction and HomeTab. The overload taking
     * analytics.Analytics event, action and screen keeps the interface's empty default.
     */
    override fun trackCardAction(
        card: EventTracker.CardType,
        action: EventTracker.CardAction,
        context: EventTracker.HomeTab
    ) {
    }

    /**
     * This matches the ContentContext overload. A call passing a SearchContext goes to the
     * interface's other trackSearch, which is also empty.
     */
    override fun trackSearch(context: FragmentActivity, term: String, contextName: EventTracker.ContentContext) {
    }

    override fun trackSelection(selection: String) {
    }

    override fun trackTransfer(from: String, to: String) {
    }

    override fun trackNewspaperSelect(newspaper: CatalogIssue, isSelected: Boolean) {
    }

    override fun trackIssueSelect(item: MyLibraryItem) {
    }

    /**
     * The newspaper may be null, as in trackPurchaseResult, and neither the item nor the newspaper
     * is read.
     */
    override fun trackPurchaseItem(
        item: EventTracker.PurchaseItem,
        newspaper: CatalogIssue?
    ) {
    }

    override fun trackNewspaperOpen(newspaper: CatalogIssue) {
    }

    override fun trackNewspaperScreen(context: FragmentActivity, newspaper: CatalogIssue) {
    }

    /**
     * This overrides only the overload taking a NewspaperView and a MyLibraryItem.
     * trackNewspaperView(CatalogIssue) stays the interface default.
     */
    override fun trackNewspaperView(context: NewspaperView, newspaper: MyLibraryItem) {
    }

    override fun trackIssueDownload(issue: MyLibraryItem?) {
    }

    /**
     * This overrides the single nullable MyLibraryItem overload, while trackIssueOpen(Activity,
     * MyLibraryItem) falls back to the interface default.
     */
    override fun trackIssueOpen(issue: MyLibraryItem?) {
    }

    override fun trackBookmarksScreen(context: FragmentActivity, collection: Collection) {
    }

    /**
     * This matches the MyLibraryItem overload, while the CatalogIssue overload of
     * trackNewspaperShare stays the interface's empty default.
     */
    override fun trackNewspaperShare(context: Activity, newspaper: MyLibraryItem) {
    }

    override fun trackNewspaperDownload(newspaper: CatalogIssue) {
    }

    override fun trackNewspaperLoad(newspaper: CatalogIssue?) {
    }

    override fun trackNewspaperOpened(context: Activity, newspaper: CatalogIssue) {
    }

    override fun trackSignIn() {
    }

    override fun trackSignOut() {
    }

    override fun trackFlowStart() {
    }

    override fun trackPurchaseStart() {
    }

    override fun trackMethod(method: String) {
    }

    override fun trackOptIn(comment: Boolean) {
    }

    override fun trackOptOut(promo: Boolean) {
    }

    override fun trackPrice(price: Double, currency: String) {
    }

    override fun trackPurchaseResult(
        item: EventTracker.PurchaseItem,
        newspaper: CatalogIssue?
    ) {
    }

    override fun trackDismiss() {
    }

    override fun trackSkip() {
    }

    override fun trackBack() {
    }

    override fun trackTap() {
    }

    override fun trackMainScreen(context: Main) {
    }

    override fun trackSection(section: String) {
    }

    override fun trackSectionClose() {
    }

    override fun trackRefresh() {
    }
}
