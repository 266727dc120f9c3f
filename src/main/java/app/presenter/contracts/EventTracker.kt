package app.presenter.contracts

import app.media.MediaEvents
import android.app.Activity

import androidx.fragment.app.FragmentActivity

import app.library.MyLibraryItem

import model.Article

import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/**
 * Each tracker must implement every abstract member. The seven members with empty default bodies
 * (trackEvent, trackNavigation, trackIssueView, trackPermission, trackPermissionRequest, trackCopy
 * and trackFlowTransition) can be left out, and then they do nothing.
 */
interface EventTracker {
    /** A book opened from its details screen. */
    fun trackOpenBook(bookId: String?, author: String?, title: String) {}
    /** A click on something shown from source (a campaign...), by its id. */
    fun trackClick(source: analytics.Analytics.Source, id: String?) {}
    /** A card of a screen acted on (event, e.g. personalization completed, presented on screen). */
    fun trackCardAction(event: analytics.Analytics.Event, action: analytics.Analytics.Action, screen: analytics.Analytics.Screen) {}
    /** A search result's rank (place in the list) and the document it is. */
    fun trackDocumentRank(rank: Int, documentId: String) {}
    /** The comment input of an article opened (the text view dialog's). */
    fun trackCommentInput(context: Activity, article: Article) {}
    /** An issue's text shown translated from fromLanguage (null: the issue's own) into toLanguage. */
    fun trackTranslation(cid: String?, issueDate: String, toLanguage: String, fromLanguage: String?) {}
    /** The custom profile page of a title opened from the reader. */
    fun trackProfileOpened(context: Activity, issue: CatalogIssue?) {}
    /** An article opened from the page reader. */
    fun trackArticleOpened(context: Activity, article: Article) {}
    /** The text view of an issue opened from the page reader. */
    fun trackTextViewOpened(context: Activity, item: MyLibraryItem?) {}
    /** A page of an issue shown in the page reader. */
    fun trackPageViewed(item: MyLibraryItem?) {}

    fun trackScreenLoad(context: FragmentActivity)
    fun trackScreenShow(context: FragmentActivity)
    fun trackScreenHide(context: FragmentActivity)
    fun trackScreenResume(context: FragmentActivity)
    fun trackScreenEnter(context: FragmentActivity)

    fun trackAppLaunch()
    fun trackArticleView(context: Activity, article: Article) {}
    fun trackArticleShare(context: Activity, article: Article)
    fun trackActivityTerm(context: Activity, term: String)
    fun trackTypeTerm(context: Activity, type: String, term: String)

    fun trackEvent(contentId: String, contentName: String) {}
    fun trackServiceCall(service: Service, method: String)

    fun trackArticleNavigation(
        navigationType: String,
        direction: String,
        article: Article,
        relatedArticle: Article?,
        smartFlow: Boolean
    )

    fun trackNavigation(to: String, from: String, flowType: NavigationSource) {}

    fun trackIssueView(issueCid: String, issueDate: String, to: String, from: String) {}
    fun trackContentView(content: ContentType, title: String)
    fun trackArticleAdded(article: Article)

    fun trackScreenPath(context: FragmentActivity, path: String)
    fun trackScreenOpen(context: FragmentActivity)
    fun trackScreenClose(context: FragmentActivity)
    fun trackScreenDisplay(context: FragmentActivity)
    fun trackScreenExit(context: FragmentActivity) {}
    fun trackScreenView(context: FragmentActivity) {}

    fun resetSession()
    fun trackEnd()
    fun trackAppExit() {}
    fun trackAppResume() {}

    fun trackCardAction(card: CardType, action: CardAction, context: HomeTab)
    fun trackRefresh()

    fun trackProgress(durationSeconds: Int)

    fun trackSearch(context: FragmentActivity, term: String, contextName: ContentContext)
    fun trackSelection(selection: String)
    fun trackTransfer(from: String, to: String)

    fun trackNewspaperSelect(newspaper: CatalogIssue, isSelected: Boolean)
    fun trackIssueSelect(item: MyLibraryItem) {}
    /**
     * newspaper may be null here, as it may be in trackPurchaseResult and trackNewspaperLoad, so
     * implementations must not assume a catalog issue.
     */
    fun trackPurchaseItem(item: PurchaseItem, newspaper: CatalogIssue?)
    fun trackNewspaperOpen(newspaper: CatalogIssue)
    fun trackNewspaperScreen(context: FragmentActivity, newspaper: CatalogIssue)

    fun trackNewspaperView(context: NewspaperView, newspaper: MyLibraryItem)
    /**
     * Null is a valid argument here and in trackIssueOpen, so implementations must handle a
     * missing library item.
     */
    fun trackIssueDownload(issue: MyLibraryItem?)
    fun trackIssueOpen(issue: MyLibraryItem?)
    fun trackBookmarksScreen(context: FragmentActivity, collection: Collection)
    fun trackNewspaperShare(context: Activity, newspaper: MyLibraryItem)

    fun trackNewspaperDownload(newspaper: CatalogIssue)
    fun trackNewspaperLoad(newspaper: CatalogIssue?) {}
    fun trackNewspaperOpened(context: Activity, newspaper: CatalogIssue)

    fun trackSignIn()
    fun trackSignOut()

    fun trackFlowStart()
    fun trackPurchaseStart()

    fun trackMethod(method: String)
    fun trackOptIn(comment: Boolean)
    fun trackOptOut(promo: Boolean)
    fun trackPrice(price: Double, currency: String)
    fun trackPurchaseResult(item: PurchaseItem, newspaper: CatalogIssue?)
    fun trackPermission(action: PermissionResponse) {}

    /**
     * A media event (firstStart, complete) of a page's audio, video or image gallery, with the
     * issue (date, slug) and page it plays on.
     */
    fun trackMediaEvent(type: MediaEvents.MediaType, event: String, issueDate: String, issueSlug: String, pageNumber: String) {}
    fun trackPermissionRequest(permission: String, activePermissionDialog: Boolean) {}

    fun trackDismiss()
    fun trackSkip()
    fun trackBack()
    fun trackTap()
    fun trackMainScreen(context: Main)
    fun trackSection(section: String) {}
    fun trackSectionClose()
    fun trackCopy(copy: String) {}

    fun trackFlowTransition(
        isForward: Boolean,
        to: String,
        from: String,
        flowType: NavigationSource
    ) {}

    /*
     * Events only some trackers report (AnalyticsEventTracker and the reader trackers override
     * them under these names); like the members with empty bodies above, a tracker may leave them
     * out and then they do nothing. trackArticleOpen is the article opened in the reader from its
     * popup (ArticlePopupPresenter), trackArticleView the article shown in the pager. The eight
     * members above that AnalyticsEventTracker does not report (trackArticleView, trackScreenExit,
     * trackScreenView, trackAppExit, trackAppResume, trackIssueSelect, trackNewspaperLoad,
     * trackSection) have empty bodies for the same reason.
     */
    fun trackArticleOpen(context: Activity, article: Article) {}
    fun trackSectionView(section: String) {}
    fun trackScreenLeave(context: FragmentActivity) {}
    fun trackDownloadedScreen(context: FragmentActivity) {}
    fun trackNewspaperClose(newspaper: CatalogIssue?) {}
    fun trackNewspaperClose(newspaper: MyLibraryItem?) {}
    fun trackFlowEnd() {}
    fun clearSelection() {}

    /*
     * The reader trackers' own names for the events they report (app.events.ReaderEventTracker
     * and functions.ReaderEventTracker override them); no caller reports them through this
     * interface, so they do nothing unless a tracker overrides them.
     */
    fun trackIssueScreen(issue: MyLibraryItem?) {}
    fun trackSectionDragToExit() {}
    fun trackServiceCalled(service: Service, method: String) {}
    fun trackPurchase(price: Double, currency: String) {}
    fun trackCollectionOpen(context: FragmentActivity, collection: Collection) {}
    fun trackSearch(context: FragmentActivity, term: String, contextName: SearchContext) {}
    fun trackOfferSelected(item: OfferItem, newspaper: CatalogIssue?) {}
    fun trackOfferShown(item: OfferItem, newspaper: CatalogIssue?) {}
    fun trackDragToCloseArticle() {}
    fun trackStartSignInEvent() {}
    fun trackRefreshSession() {}
    fun trackClearSelection() {}
    fun trackScreenAppear(context: FragmentActivity) {}
    fun trackNewspaperSelected(newspaper: CatalogIssue, isVisible: Boolean) {}
    fun trackIssueSelected(item: MyLibraryItem) {}
    fun trackNewspaperRemoved(newspaper: CatalogIssue) {}
    fun trackSessionStart() {}
    fun trackSessionEnd() {}
    fun trackSignInComplete() {}
    fun trackTutorialShown() {}
    fun trackMethodCall(method: String) {}
    fun trackReach() {}

    /*
     * The other tracker version's names (functions.ReaderEventTracker overrides them); no caller
     * reports them through this interface, so they do nothing unless a tracker overrides them.
     */
    fun trackHomeView(context: FragmentActivity) {}
    fun trackPageView(context: FragmentActivity, path: String) {}
    fun trackIssueNavigation(issueCid: String, issueDate: String, to: String, from: String) {}
    fun trackLibraryView(context: FragmentActivity) {}
    fun trackServiceMethod(service: Service, method: String) {}
    fun trackCatalogView(context: FragmentActivity) {}
    fun trackSettingsView(context: FragmentActivity) {}
    fun trackIssueOpen(context: Activity, newspaper: MyLibraryItem) {}
    fun trackAction(action: UserAction) {}
    fun trackPermission(permission: String, granted: Boolean) {}
    fun trackAccountView(context: FragmentActivity) {}
    fun trackSubscription(newspaper: CatalogIssue, enabled: Boolean) {}
    fun trackReaderOpen(context: NewspaperView, newspaper: MyLibraryItem) {}
    fun trackSearchView(context: FragmentActivity) {}
    fun trackBookmarksView(context: FragmentActivity) {}
    fun trackIssueView(newspaper: CatalogIssue?) {}
    fun trackDownloadsView(context: FragmentActivity) {}
    fun trackHelpView(context: FragmentActivity) {}
    fun trackNewspaperView(newspaper: CatalogIssue) {}
    fun trackIssueRead(item: MyLibraryItem?) {}
    fun trackAppClose() {}
    fun trackNewspaperShare(context: Activity, newspaper: CatalogIssue) {}
    fun trackNewspaperDetails(context: FragmentActivity, newspaper: CatalogIssue) {}
    fun trackAboutView(context: FragmentActivity) {}

    /* Events the app's AnalyticsService reports that no tracker here reports yet. */
    fun trackHomeFeed() {}
    fun trackOtherIssuesOpened(context: Activity) {}
    fun trackFreeTrialExpired(context: Activity) {}
    fun trackComplimentaryAccess(context: Activity) {}
    fun trackManageAccountPage() {}
    fun trackAuthorizationOpened() {}
    fun trackEmailConsent(option: String, enabled: Boolean) {}
    fun trackSocialAuthorizationCancelled(service: com.evsanor.pressreader.android.core.Service, providerId: String) {}
    fun trackSubscriptionPrompt(productId: String?) {}

    enum class PermissionResponse(val value: String) {
        PRESENTED("presented"), ALLOWED("allowed"), DENIED("denied")
    }

    /**
     * ForYou here and ForYou in HomeTab carry the same text, so the string alone does not show
     * which enum it came from. Renaming a constant leaves its value unchanged.
     */
    enum class ContentContext(val value: String) {
        ForYou("For You"), Publications("Publications"), OnboardingInterest("Onboarding Interests"),
        Newspaper("Issue replica");
    }

    /** Where a search was made from; the same contexts as ContentContext, with the same texts. */
    enum class SearchContext(val value: String) {
        ForYou("For You"), Publications("Publications"), OnboardingInterest("Onboarding Interests"),
        Newspaper("Issue replica");
    }

    /** An offer of the payment barrier: name is its key (e.g. "monthly"), title the text shown. */
    data class OfferItem(val name: String, val title: String)

    enum class NavigationSource(val value: String) {
        DOWNLOADED_ARTICLE("downloaded_article"), DOWNLOADED_ISSUE("downloaded_issue"),
        SETTINGS("settings");
    }

    /**
     * Unlike the other enums here, no string value is attached, so only the constant names
     * identify the entries.
     */
    enum class ContentType() {
        Article, Issue, Comment, Campaign
    }

    /**
     * value is passed in separately and is never derived: price 2.0 with quantity 3 does not make
     * value 6.0. quantity is 1 when omitted. offerPosition and offerText are var and are part of
     * the generated equals and hashCode, so changing them on an instance already held in a hashed
     * set or map breaks lookups.
     */
    data class PurchaseItem(
        val itemId: String,
        val itemName: String,
        val itemCategory: ItemCategory,
        val price: Double,
        val currency: String,
        val quantity: Int = 1,
        val value: Double,
        val isPremium: Boolean,
        var offerPosition: Int? = null,
        var offerText: String? = null,
    )

    /**
     * itemCategory is non-nullable, so a purchase without a known category has to use Unknown.
     */
    enum class ItemCategory(val value: String) {
        Subscription("subscription"),
        SingleCopy("single_copy"),
        Unknown("unknown"),
    }

    enum class HomeTab(val value: String) {
        ForYou("For You"), Publications("Publications"), Accounts("Accounts")
    }

    enum class CardType(val value: String) {
        PremiumTrial("Premium Trial"),
        HotSpotServices("HotSpot Services"),
        Personalization("Personalization"),
        PersonalizationCompleted("Personalization Completed"),
        Books("Books"),
    }

    /** The user's gestures that trackDismiss, trackSkip, trackBack and trackTap report one by one. */
    enum class UserAction(val value: String) {
        Dismiss("dismiss"), Skip("skip"), Back("back"), Tap("tap")
    }

    enum class CardAction(val value: String) {
        Close("close"), Proceed("proceed"), Presented("presented")
    }
}
