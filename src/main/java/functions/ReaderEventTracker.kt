/*
 * Implements the EventTracker contract so that almost every callback is an empty body, and only
 * trackIssueSelect and trackIssueRead report anything. Each of those two asks config for its
 * settings on every call, checks one flag in the subscription callback, builds an event through
 * service.createEvent from the library item and a text label, and passes it to service.send. The
 * class keeps no state beyond its two constructor fields, and no call order between methods is
 * required.
 */
package functions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import model.Article
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import app.presenter.contracts.EventTracker
import app.presenter.contracts.EventTracker.CardType as Card
import app.presenter.contracts.EventTracker.CardAction
import app.presenter.contracts.EventTracker.HomeTab as CardContext
import app.presenter.contracts.EventTracker.ContentType
import app.presenter.contracts.EventTracker.NavigationSource
import app.presenter.contracts.EventTracker.PurchaseItem
import app.presenter.contracts.EventTracker.SearchContext
import app.presenter.contracts.EventTracker.UserAction
import app.library.MyLibraryItem

/**
 * config supplies the flags checked on each reporting call and service both builds and sends the
 * events; both are public vals, so callers can reach them directly.
 */
class ReaderEventTracker(
    val config: AnalyticsConfig,
    val service: AnalyticsService,
) : EventTracker {

    /**
     * Empty overrides such as this one satisfy the interface and return at once without touching
     * config or service, so calling them has no effect.
     */
    override fun trackCopy(copy: String) { }
    override fun trackCardAction(card: Card, action: CardAction, context: CardContext) { }
    override fun trackHomeView(context: FragmentActivity) { }
    override fun trackAppLaunch() { }
    override fun trackPageView(context: FragmentActivity, path: String) { }
    override fun trackArticleAdded(article: Article) { }
    override fun trackSkip() { }
    override fun trackProgress(progress: Int) { }
    override fun trackIssueNavigation(issueCid: String, issueDate: String, to: String, from: String) { }
    override fun trackNavigation(to: String, from: String, flowType: NavigationSource) { }
    override fun trackNewspaperOpen(newspaper: CatalogIssue) { }
    override fun trackSelection(selection: String) { }
    override fun trackLibraryView(context: FragmentActivity) { }
    /**
     * Overloaded by trackSearch further down, which takes an EventTracker.ContentContext in place
     * of a SearchContext; the compiler picks one by the type of the third argument, and both do
     * nothing.
     */
    override fun trackSearch(context: FragmentActivity, term: String, contextName: SearchContext) { }
    override fun trackServiceMethod(service: Service, method: String) { }
    override fun trackBack() { }
    override fun trackPrice(amount: Double, currency: String) { }
    override fun trackTap() { }
    override fun trackArticleShare(context: Activity, article: Article) { }
    override fun trackOptOut(enabled: Boolean) { }
    override fun trackCollectionOpen(context: FragmentActivity, collection: Collection) { }
    override fun trackOptIn(enabled: Boolean) { }
    override fun trackRefresh() { }
    override fun trackIssueDownload(item: MyLibraryItem?) { }
    override fun trackArticleNavigation(
        navigationType: String,
        direction: String,
        article: Article,
        previousArticle: Article?,
        userInitiated: Boolean,
    ) { }
    override fun trackCatalogView(context: FragmentActivity) { }
    override fun trackDismiss() { }
    override fun trackPurchaseItem(item: PurchaseItem, newspaper: CatalogIssue?) { }
    override fun trackSettingsView(context: FragmentActivity) { }
    override fun trackSignIn() { }
    override fun trackFlowStart() { }
    override fun trackTransfer(from: String, to: String) { }
    /**
     * Another trackIssueOpen further down takes only a nullable MyLibraryItem; neither overload
     * reports anything.
     */
    override fun trackIssueOpen(context: Activity, newspaper: MyLibraryItem) { }
    override fun trackAction(action: UserAction) { }
    override fun trackMethod(method: String) { }
    override fun trackPermission(permission: String, granted: Boolean) { }

    /**
     * Settings are loaded again on every call rather than cached here, so a change to the flag
     * applies from the next call on; the send happens inside the subscription callback, so it
     * depends on when loadSettings emits.
     */
    override fun trackIssueSelect(item: MyLibraryItem) {
        // The event is sent only when download tracking is enabled in the settings
        config.loadSettings()
            .subscribe { settings ->
                if (settings.downloadEventsEnabled) {
                    // The event carries only the item and the label "download", with no extra
                    // parameter, unlike the read event below.
                    service.send(service.createEvent(item, "download"))
                }
            }
    }

    override fun trackAccountView(context: FragmentActivity) { }
    override fun trackSubscription(newspaper: CatalogIssue, enabled: Boolean) { }
    override fun trackFlowEnd() { }
    override fun trackReaderOpen(context: NewspaperView, newspaper: MyLibraryItem) { }
    override fun trackArticleOpen(context: Activity, article: Article) { }
    override fun trackPurchaseResult(item: PurchaseItem, newspaper: CatalogIssue?) { }
    override fun trackSearchView(context: FragmentActivity) { }
    override fun trackBookmarksView(context: FragmentActivity) { }
    override fun trackSignOut() { }
    override fun trackSectionView(section: String) { }
    override fun trackPurchaseStart() { }
    override fun trackIssueView(newspaper: CatalogIssue?) { }
    override fun trackDownloadsView(context: FragmentActivity) { }
    override fun trackHelpView(context: FragmentActivity) { }
    override fun trackNewspaperView(newspaper: CatalogIssue) { }

    /**
     * The item is nullable; with null, settings are still loaded but no event is built or sent.
     */
    override fun trackIssueRead(item: MyLibraryItem?) {
        // The event is sent only when read tracking is enabled in the settings
        config.loadSettings()
            .subscribe { settings ->
                if (settings.readEventsEnabled) {
                    // The null check comes after the flag check, inside the callback, so a null
                    // item still costs a settings load.
                    if (item != null) {
                        // The page number is read when the callback runs, not when trackIssueRead
                        // is called, so it reflects the item's state at that moment.
                        val page = item.pageNumber
                        val event = service.createEvent(item, "read")
                        // The page is added as text; a pageNumber of 12 becomes the parameter
                        // "12".
                        event.addParameter(page.toString())
                        // addParameter runs before send, so the page is already on the event when
                        // it is passed to send.
                        service.send(event)
                    }
                }
            }
    }

    override fun trackEnd() { }
    override fun trackAppClose() { }
    override fun trackSessionStart() { }
    override fun trackFlowTransition(completed: Boolean, to: String, from: String, flowType: NavigationSource) { }
    override fun trackActivityTerm(context: Activity, term: String) { }
    override fun trackMainScreen(context: Main) { }
    override fun trackTypeTerm(context: Activity, type: String, term: String) { }
    override fun trackNewspaperShare(context: Activity, newspaper: CatalogIssue) { }
    override fun trackNewspaperDetails(context: FragmentActivity, newspaper: CatalogIssue) { }
    override fun trackContentView(content: ContentType, title: String) { }
    override fun trackAboutView(context: FragmentActivity) { }
    override fun trackSessionEnd() { }

    // The interface's members under this version's other names report nothing here either.
    override fun trackScreenLoad(context: FragmentActivity) { }
    override fun trackScreenShow(context: FragmentActivity) { }
    override fun trackScreenHide(context: FragmentActivity) { }
    override fun trackScreenResume(context: FragmentActivity) { }
    override fun trackScreenEnter(context: FragmentActivity) { }
    override fun trackServiceCall(service: Service, method: String) { }
    override fun trackScreenPath(context: FragmentActivity, path: String) { }
    override fun trackScreenOpen(context: FragmentActivity) { }
    override fun trackScreenClose(context: FragmentActivity) { }
    override fun trackScreenDisplay(context: FragmentActivity) { }
    /**
     * The tracker holds no session data of its own, so there is nothing here to clear.
     */
    override fun resetSession() { }
    /**
     * This overload differs from the earlier trackSearch only in the type of contextName.
     */
    override fun trackSearch(context: FragmentActivity, term: String, contextName: EventTracker.ContentContext) { }
    override fun trackNewspaperSelect(newspaper: CatalogIssue, isSelected: Boolean) { }
    override fun trackNewspaperScreen(context: FragmentActivity, newspaper: CatalogIssue) { }
    /**
     * Overloads trackNewspaperView(CatalogIssue) with a NewspaperView context and a MyLibraryItem;
     * it reports nothing.
     */
    override fun trackNewspaperView(context: NewspaperView, newspaper: MyLibraryItem) { }
    override fun trackIssueOpen(issue: MyLibraryItem?) { }
    override fun trackBookmarksScreen(context: FragmentActivity, collection: Collection) { }
    /**
     * Overloads trackNewspaperShare for a MyLibraryItem in place of a CatalogIssue; it reports
     * nothing.
     */
    override fun trackNewspaperShare(context: Activity, newspaper: MyLibraryItem) { }
    override fun trackNewspaperDownload(newspaper: CatalogIssue) { }
    override fun trackNewspaperOpened(context: Activity, newspaper: CatalogIssue) { }
    override fun trackSectionClose() { }
}
