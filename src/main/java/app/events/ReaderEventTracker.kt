/*
 * Forwards a small set of reader events to the shared Spoor analytics instance and ignores all the
 * others, implementing the EventTracker and LifecycleCallbacks contracts. At construction, and
 * again whenever the event bus reports an account or service change, the inner Tracker stamps the
 * Spoor instance with an id derived from the device id and with the active service name. Reporting
 * methods build page-view, view or CTA-click events and pass them to Tracker.send, which runs each
 * one on the RxJava io scheduler and logs any failure. Spoor.instance must already be set when
 * this class is built, or the constructor throws.
 */
package app.events

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import events.AccountChangedEvent
import events.ServiceChangedEvent
import bus.EventBus
import app.library.MyLibraryItem
import app.logging.Logger
import app.newspaper.listeners.PopupMode
import app.presenter.contracts.EventTracker
import app.presenter.contracts.LifecycleCallbacks
import app.provider.GeneralInfo
import model.Article
import spoor.Spoor
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * The Disposables returned by the subscribe calls in init and in send are not kept, so lint's
 * result check is suppressed for the whole class.
 */
@SuppressLint("CheckResult")
class ReaderEventTracker(
    context: Context,
    val generalInfo: GeneralInfo,
    val serviceManager: ServiceManager
) : EventTracker, LifecycleCallbacks {
    /**
     * Used only to resolve localized CTA labels from string resources, and held for as long as the
     * tracker lives.
     */
    val appContext = context
    /**
     * Declared before the init block, and property initializers run in declaration order, so
     * tracker already exists when init calls it.
     */
    val tracker = Tracker()

    init {
        // Throws a RuntimeException out of the constructor if Spoor.instance is still null.
        tracker.initSpoor()

        // Re-stamps after an account change so the spoor id and service name are re-read from the
        // current generalInfo and serviceManager.
        EventBus.listen(AccountChangedEvent::class.java)
            .subscribe {
                tracker.initSpoor()
            }

        // Re-stamps after a service change so the service name follows the newly active service.
        EventBus.listen(ServiceChangedEvent::class.java)
            .subscribe {
                tracker.initSpoor()
            }
    }

    /**
     * Most hooks in this class have empty bodies and report nothing; the ten that send events are
     * article navigation, issue download, newspaper close, offer selection, onMessage, screen
     * path, trackEvent and the three lifecycle callbacks.
     */
    override fun trackNewspaperShare(context: Activity, newspaper: MyLibraryItem) {
        // no-op
    }

    override fun trackIssueScreen(issue: MyLibraryItem?) {
        // no-op
    }

    override fun trackActivityTerm(context: Activity, term: String) {
        // no-op
    }

    override fun trackArticleView(context: Activity, article: Article) {
        // no-op
    }

    override fun trackTypeTerm(context: Activity, type: String, term: String) {
    }

    override fun trackContentView(content: EventTracker.ContentType, title: String) {
    }

    override fun trackMainScreen(context: Main) {
    }

    override fun trackNewspaperView(context: NewspaperView, newspaper: MyLibraryItem) {
    }

    override fun trackAppLaunch() {
    }

    override fun trackSectionView(section: String) {
    }

    override fun trackSectionClose() {
    }

    override fun trackArticleAdded(article: Article) {
    }

    override fun trackArticleShare(context: Activity, article: Article) {
    }

    override fun trackSectionDragToExit() {
    }

    override fun trackNewspaperDownload(newspaper: CatalogIssue) {
        // no-op
    }

    override fun trackNewspaperScreen(
        context: FragmentActivity,
        newspaper: CatalogIssue
    ) {
        // no-op
    }

    override fun trackNewspaperOpen(newspaper: CatalogIssue) {
    }

    override fun trackServiceCalled(service: Service, method: String) {
    }

    override fun trackPurchase(price: Double, currency: String) {
    }

    override fun trackCollectionOpen(context: FragmentActivity, collection: Collection) {
    }

    override fun trackSearch(context: FragmentActivity, term: String, contextName: EventTracker.SearchContext) {
    }

    override fun trackArticleNavigation(
        navigationType: String,
        direction: String,
        article: Article,
        nextArticle: Article?,
        isNext: Boolean
    ) {
        // Reports the current article's content id as the page name; navigationType, direction,
        // nextArticle and isNext do not affect the event.
        val contentId = article.content.id
        tracker.send(SpoorPageView(page = "article", pageName = contentId))
    }

    override fun trackIssueDownload(issue: MyLibraryItem?) {
        // The issue argument is ignored, so every call, including one with a null issue, reports
        // the page "replica" with no page name.
        tracker.send(SpoorPageView(page = "replica", pageName = null))
    }

    override fun trackNewspaperOpened(context: Activity, newspaper: CatalogIssue) {
    }

    /**
     * A null newspaper or a null title both become an empty edition name through orEmpty, so the
     * BARRIER view event is still sent.
     */
    override fun trackNewspaperClose(newspaper: CatalogIssue?) {
        tracker.send(
            SpoorViewEvent(
                type = PopupMode.BARRIER,
                editionName = newspaper?.title.orEmpty()
            )
        )
    }

    override fun trackOfferSelected(item: EventTracker.OfferItem, newspaper: CatalogIssue?) {
        // The path embeds the offer name, so an offer named "monthly" yields
        // "barrier|offer<monthly>", with page "signup", section set to the offer title and screen
        // "barrier"; newspaper is ignored.
        tracker.logEvent("barrier|offer<" + item.name + ">", "signup", item.title, "barrier")
    }

    override fun trackOfferShown(item: EventTracker.OfferItem, newspaper: CatalogIssue?) {
    }

    override fun trackDragToCloseArticle() {
    }

    override fun trackStartSignInEvent() {
    }

    override fun trackScreenDisplay(context: FragmentActivity) {
    }

    override fun trackScreenOpen(context: FragmentActivity) {
    }

    override fun trackRefreshSession() {
    }

    override fun onMessage(issueTitle: String) {
        // Same view event as trackNewspaperClose, but in POPUP mode and with the given issue title
        // as the edition name.
        tracker.send(SpoorViewEvent(type = PopupMode.POPUP, editionName = issueTitle))
    }

    override fun trackScreenShow(context: FragmentActivity) {
    }

    override fun trackProgress(position: Int) {
    }

    override fun trackScreenPath(context: FragmentActivity, path: String) {
        // Neither context nor path is used; every call reports a catalog page view with no page
        // name.
        tracker.send(SpoorPageView(page = "catalog", pageName = null))
    }

    override fun trackScreenHide(context: FragmentActivity) {
    }

    override fun trackScreenEnter(context: FragmentActivity) {
    }

    override fun trackClearSelection() {
    }

    override fun trackScreenLeave(context: FragmentActivity) {
    }

    override fun trackOptOut(enabled: Boolean) {
    }

    override fun trackScreenAppear(context: FragmentActivity) {
    }

    override fun trackScreenLoad(context: FragmentActivity) {
    }

    override fun trackScreenResume(context: FragmentActivity) {
    }

    override fun trackSelection(selection: String) {
    }

    override fun trackTransfer(from: String, to: String) {
    }

    override fun trackScreenClose(context: FragmentActivity) {
    }

    override fun trackCardAction(card: EventTracker.CardType, action: EventTracker.CardAction, context: EventTracker.HomeTab) {
    }

    override fun trackNewspaperSelected(newspaper: CatalogIssue, isVisible: Boolean) {
    }

    override fun trackTap() {
    }

    override fun trackEnd() {
    }

    override fun trackIssueSelected(item: MyLibraryItem) {
    }

    override fun trackNewspaperRemoved(newspaper: CatalogIssue) {
    }

    override fun trackOptIn(enabled: Boolean) {
    }

    override fun trackSessionStart() {
    }

    override fun trackSessionEnd() {
    }

    override fun trackSignInComplete() {
    }

    override fun trackSignOut() {
    }

    override fun trackTutorialShown() {
    }

    override fun onStart() {
        // Each lifecycle callback logs a fixed barrier pop-up CTA click: start gives subscribe,
        // stop gives sign-in and resume gives cancel, with labels read from string resources.
        tracker.logEvent(
            "barrier-pop-up|subscribe",
            "barrier",
            appContext.getString(R.string.subscribe),
            "barrier pop up"
        )
    }

    override fun onStop() {
        tracker.logEvent(
            "barrier-pop-up|sign-in",
            "sign-in",
            appContext.getString(R.string.sign_in),
            "barrier pop up"
        )
    }

    override fun onResume() {
        // Cancel has no label, so section is passed as null, and its page name is "catalog".
        tracker.logEvent(
            "barrier-pop-up|cancel",
            "catalog",
            null,
            "barrier pop up"
        )
    }

    override fun trackMethodCall(method: String) {
    }

    override fun trackEvent(contentId: String, contentName: String) {
        // contentId and contentName do not reach the event; it always logs the restore-purchase
        // click with a null page name.
        tracker.logEvent(
            "barrier|restore-purchase",
            null,
            appContext.getString(R.string.oem_payment_options_restore_purchases_restore_purchases),
            "barrier"
        )
    }

    override fun trackReach() {
    }

    // The interface's names for the events above; the reader reports none of the others.
    override fun trackServiceCall(service: Service, method: String) = trackServiceCalled(service, method)

    /**
     * Like the other aliases here, this forwards to a method with an empty body, so calling it
     * reports nothing either.
     */
    override fun trackNewspaperSelect(newspaper: CatalogIssue, isSelected: Boolean) =
        trackNewspaperSelected(newspaper, isSelected)

    override fun trackBookmarksScreen(context: FragmentActivity, collection: Collection) =
        trackCollectionOpen(context, collection)

    override fun trackMethod(method: String) = trackMethodCall(method)

    override fun trackPrice(price: Double, currency: String) = trackPurchase(price, currency)

    /**
     * Overloads trackSearch by the type of contextName, ContentContext here and SearchContext
     * above; both bodies are empty.
     */
    override fun trackSearch(context: FragmentActivity, term: String, contextName: EventTracker.ContentContext) {
    }

    override fun resetSession() {
    }

    override fun trackRefresh() {
    }

    override fun trackPurchaseItem(item: EventTracker.PurchaseItem, newspaper: CatalogIssue?) {
    }

    override fun trackIssueOpen(issue: MyLibraryItem?) {
    }

    override fun trackSignIn() {
    }

    override fun trackFlowStart() {
    }

    override fun trackPurchaseStart() {
    }

    override fun trackPurchaseResult(item: EventTracker.PurchaseItem, newspaper: CatalogIssue?) {
    }

    override fun trackDismiss() {
    }

    override fun trackSkip() {
    }

    override fun trackBack() {
    }

    /**
     * Inner so that initSpoor can read the outer generalInfo and serviceManager.
     */
    inner class Tracker {
        // Derives the spoor id from the device id and attaches the active service to the spoor instance.
        fun initSpoor() {
            val spoor = Spoor.instance ?: throw RuntimeException("Spoor is not initialized")
            // A null device id is turned into an empty string, so an id is still produced instead
            // of failing; the bytes use the platform default charset.
            val bytes = generalInfo.deviceId.orEmpty().toByteArray()
            // nameUUIDFromBytes is deterministic, so the same device id always yields the same
            // spoor id across launches.
            val spoorId = UUID.nameUUIDFromBytes(bytes).toString()
            // Null when no service is active, and that null is written to the Spoor instance as
            // is.
            val serviceName = serviceManager.activeService?.name
            // Both fields are overwritten on every call, so the latest account or service change
            // wins.
            spoor.spoorId = spoorId
            spoor.serviceName = serviceName
        }

        /**
         * pageName and section may be null, as in the cancel and restore-purchase clicks, and are
         * passed through unchanged.
         */
        fun logEvent(path: String, pageName: String?, section: String?, screen: String) {
            send(
                SpoorCtaClick(
                    path = path,
                    pageName = pageName,
                    section = section,
                    screen = screen
                )
            )
        }

        /**
         * Returns at once without blocking the caller; the event runs later on an io thread, and
         * because io threads may run events at the same time, events can arrive out of call order.
         */
        fun send(event: () -> Unit) {
            // Any exception thrown by the event goes to the error callback and Logger.error
            // instead of propagating to the caller.
            Single.fromCallable { event() }
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { Logger.error(it) })
        }
    }
}
