package app.provider

import android.content.Context
import android.content.res.Configuration
import com.hola.ipad.stdviewer.R
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's configuration. appName is the process-wide name the container sets at start (it names
 * the shared preferences and the data folder).
 *
 * The sections below hold the switches of the app's configuration; each one is off until the
 * shipped settings file (res/raw/app_config.json, read by reload()) sets it.
 */
open class AppConfiguration() {

    /** The configuration of the app running in context (as the app graph makes it). */
    constructor(context: Context) : this() {
        this.context = context.applicationContext
        reload()
    }

    private var context: Context? = null

    /** The edition's language (e.g. "fr"); null keeps the device's. */
    @JvmField
    var language: String? = null

    /** The display settings the app's resources are shown with (DisplayUtils applies them). */
    var displayConfig: Configuration = Configuration()
        private set

    /**
     * Debug mode was turned on from the settings (three quick taps on the version row): stored as
     * "debug_mode" in the app's preferences, which the app reads at its next start.
     */
    fun onDebugEnabled() {
        app.di2.AppContainer.getInstance().appContext.getSharedPreferences(appName, 0).edit().putBoolean("debug_mode", true).apply()
    }

    /** Reads again what the configuration takes from the running app: its display settings and the shipped settings file (R.raw.app_config). */
    fun reload() {
        context?.let {
            displayConfig = Configuration(it.resources.configuration)
            load(it.resources.openRawResource(R.raw.app_config).bufferedReader().use { reader -> reader.readText() })
        }
    }

    /** Sets the values a settings file names: each key is a section (or a value of its own), each of a section's keys one of its values. */
    fun load(json: String) {
        val root = JSONObject(json)
        for (name in root.keys()) {
            val field = AppConfiguration::class.java.getDeclaredField(name).apply { isAccessible = true }
            val values = root.get(name)
            if (values !is JSONObject) {
                field.set(this, valueOf(field.type, values))
                continue
            }
            val section = field.get(this)
            for (key in values.keys()) {
                section.javaClass.getDeclaredField(key).apply { isAccessible = true }.let { it.set(section, valueOf(it.type, values.get(key))) }
            }
        }
    }

    private fun valueOf(type: Class<*>, value: Any): Any? = when {
        value == JSONObject.NULL -> null
        type.isEnum -> type.enumConstants.first { (it as Enum<*>).name == value }
        value is JSONArray -> List(value.length()) { value.getString(it) }
        type == Long::class.javaPrimitiveType -> (value as Number).toLong()
        else -> value
    }

    /** Shows the app's texts in the edition's language, when one is configured. */
    fun applyLanguage() {
        val code = language?.takeIf { it.isNotEmpty() } ?: return
        val locale = Locale(code)
        Locale.setDefault(locale)
        displayConfig.setLocale(locale)
    }

    @JvmField
    val general = General()

    @JvmField
    val accountSettings = AccountSettings()

    @JvmField
    val features = Features()

    @JvmField
    val sso = Sso()

    @JvmField
    val oem = Oem()

    @JvmField
    val account = Account()

    @JvmField
    val customerService = CustomerService()

    /** The app's id; notification tags start with it. */
    @JvmField
    var appId: String = ""

    @JvmField
    val searchSettings = SearchSettings()

    @JvmField
    val appearance = Appearance()

    @JvmField
    val ordering = Ordering()

    @JvmField
    val billing = Billing()

    @JvmField
    val subscription = Subscription()

    @JvmField
    val subscriptionConfig = SubscriptionConfig()

    @JvmField
    val paymentConfig = PaymentConfig()

    @JvmField
    val limits = Limits()

    @JvmField
    val catalog = Catalog()

    @JvmField
    val books = Books()

    @JvmField
    val newspapers = Newspapers()

    @JvmField
    val coBranding = CoBranding()

    @JvmField
    val sorting = Sorting()

    @JvmField
    val hubSettings = HubSettings()
    /** The publications lists' name for hubSettings. */
    val hub: HubSettings
        get() = hubSettings

    @JvmField
    val details = Details()

    /** The device the app runs on. */
    @JvmField
    val device = Device()

    @JvmField
    val newsFeed = NewsFeed()

    @JvmField
    val articleConfig = ArticleConfig()

    @JvmField
    val articleSettings = ArticleSettings()

    @JvmField
    val networkSettings = NetworkSettings()

    @JvmField
    val featureSettings = FeatureSettings()

    @JvmField
    val options = Options()

    @JvmField
    val publicationSettings = PublicationSettings()

    @JvmField
    val sessionSettings = SessionSettings()

    @JvmField
    val hotspot = Hotspot()

    @JvmField
    val authentication = Authentication()

    @JvmField
    val ads = Ads()

    @JvmField
    val adConfig = AdConfig()

    @JvmField
    val explorer = Explorer()

    @JvmField
    val oemHub = OemHub()

    @JvmField
    val favorites = Favorites()

    @JvmField
    val publications = Publications()

    @JvmField
    val cacheConfig = CacheConfig()

    @JvmField
    val catalogConfig = CatalogConfig()

    /** Where the catalog screens show their search. */
    val searchConfig = SearchConfig()

    /** Features the catalog screens offer (all off unless the configuration turns them on). */
    val featureFlags = FeatureFlags()

    /** Banners from the web (in the toolbar) instead of the native ad units. */
    val bannerConfig = BannerConfig()

    class SearchConfig {
        @JvmField
        var useToolbarIcon = true
    }

    class FeatureFlags {
        @JvmField
        var interestsEnabled = false
        @JvmField
        var trialOffersEnabled = false
        @JvmField
        var contentCardsEnabled = false
        @JvmField
        var locationPromptEnabled = false
    }

    class BannerConfig {
        @JvmField
        var webBannersEnabled = false
    }

    @JvmField
    val customCategoryConfig = CustomCategoryConfig()

    @JvmField
    val editionConfig = EditionConfig()

    @JvmField
    val edition = Edition()

    @JvmField
    val feedSettings = FeedSettings()

    @JvmField
    val layout = Layout()

    @JvmField
    val notifications = Notifications()

    @JvmField
    val restrictions = Restrictions()

    @JvmField
    val interests = Interests()

    @JvmField
    val listenSettings = ListenSettings()

    @JvmField
    val kym = Kym()

    @JvmField
    val reading = Reading()

    @JvmField
    val accessSettings = AccessSettings()

    @JvmField
    val translation = Translation()

    @JvmField
    val application = Application()

    @JvmField
    val ui = Ui().also { it.newsFeed = newsFeed }

    @JvmField
    val settings = Settings()

    @JvmField
    val collections = Collections()

    /** How the home feed shows the publications (the plain list or with the RSS feed). */
    @JvmField
    val displayMode = DisplayModeConfig()

    @JvmField
    val reader = Reader()

    @JvmField
    val webViewer = WebViewer()

    @JvmField
    val zoom = Zoom()

    @JvmField
    val power = Power()

    @JvmField
    val pageLinks = PageLinks()

    @JvmField
    val pageMenu = PageMenu()

    @JvmField
    val appsFlyerConfig = AppsFlyerConfig()

    @JvmField
    val authorization = Authorization()

    /** The sign-in screen's parts: registration, its onboarding page, the sign-in kinds and the client. */
    val signUpSettings = SignUpSettings()
    val onboardingConfig = OnboardingConfig()
    val loginConfig = LoginConfig()
    val clientInfo = ClientInfo()

    /** The addresses of the legal pages the legal texts' links open. */
    val legalLinks = LegalLinks()

    /** Which kind of app this edition is. */
    @JvmField
    val appType = AppType()

    /** The home's look (ui), as the collection screens read it. */
    val displaySettings: Ui
        get() = ui

    /** The home screen's section (display mode, header) under the name the RSS home reads it by. */
    val config: Ui
        get() = ui

    /** The hotspots section under the name most callers give it. */
    val hotSpots: Hotspot
        get() = hotspot

    /** The KyM web page section, as callers that ask for it through getKym() read it. */
    fun getKym(): Kym = kym

    private val auth0Config = Auth0Config()

    /** The Auth0 client the sign-out goes through; an empty client id means no Auth0 sign-in. */
    fun getAuth0Config(): Auth0Config = auth0Config

    private val defaults = Defaults()

    private val pianoSettings = PianoSettings()

    /** The user settings' default values (applied before the stored ones are restored). */
    fun getDefaults(): Defaults = defaults

    /** Piano ID's endpoint and application id; empty ones mean no Piano ID. */
    fun getPianoSettings(): PianoSettings = pianoSettings

    /** Whether push messages are on; App builds the push client and its scheduler only while it is. */
    @JvmField
    val pushEnabled = kotlinx.coroutines.flow.MutableStateFlow(false)

    /** Edition-wide switches. */
    class General {
        /** A limited edition: no email block, news digest, offers or credit on the account screen. */
        @JvmField
        var isLimited = false
        /** Accounts are switched off: no sign-in, profile or account button. */
        @JvmField
        var accountsDisabled = false
        @JvmField
        val onlineView = OnlineView()
    }

    /** A link to the edition's online view, shown as a button where location says. */
    class OnlineView {
        @JvmField
        var location: OnlineViewLocation? = null
        @JvmField
        var url: String = ""
        @JvmField
        var title: String = ""
    }

    enum class OnlineViewLocation {
        More
    }

    /** What the account details screen offers. */
    class AccountSettings {
        @JvmField
        var showSubscriptionStatus = false
        @JvmField
        var showBundles = false
        @JvmField
        var showLinkedAccounts = false
        @JvmField
        var isChangePasswordEnabled = false
        @JvmField
        var isResetPasswordEnabled = false
        /** Where the reader manages the account on the web; empty: the app's account details. */
        @JvmField
        var manageAccountUrl: String = ""
        /** No prompt is shown when the sign-in screen hands over to registration. */
        @JvmField
        var isPromptDisabled = false
    }

    /** Feature switches and the modes that restrict them. */
    class Features {
        /** Issues carry the second smart-layout urls (SmartLayoutUrls2) and the app reads them. */
        @JvmField
        var smartLayout2Enabled = false
        @JvmField
        var isDeleteAccountEnabled = false
        @JvmField
        var isRestrictedMode = false
        @JvmField
        var isManagedMode = false
        @JvmField
        var isReadOnlyMode = false
        @JvmField
        var isNewsDigestEnabled = false
        @JvmField
        var isOffersAndPromotionsEnabled = false
        /** Sign-in and ordering through the account are offered. */
        @JvmField
        var authorizationEnabled = false
        /** No notification for issues downloaded automatically. */
        @JvmField
        var hideAutoDownloadNotification = false
        /** Read only in OEM mode: whether the settings screen is offered. */
        @JvmField
        var settingsEnabled = false
        /** Read only in OEM mode: whether sign-in is offered. */
        @JvmField
        var signInEnabled = false
        /** Tapping the download notification opens nothing. */
        @JvmField
        var disableDownloadNotificationTap = false
        /** Print or digital subscriptions can be bought in the app: sign-in to link them is offered. */
        @JvmField
        var hasEnabledPrintOrDigitalInApp = false
        /** The feature set of the RSS home feed is on (with the RSS display mode). */
        @JvmField
        var isEnabled = false
        /** Issues may be listened to (radio mode). */
        @JvmField
        var radio = false
        @JvmField
        var showFavourites = false
        /** The library is shown in sections; useSections is the older name of the same switch. */
        @JvmField
        var showSections = false
        @JvmField
        var useSections = false
        /** Hotspot popups carry the configured notification titles. */
        @JvmField
        var notificationTitlesEnabled = false
        /** The in-app messaging service is started. */
        @JvmField
        var isServiceEnabled = false
        /** Keys of the services the app starts at launch; an empty key leaves that service off. */
        @JvmField
        var analyticsKey: String = ""
        @JvmField
        var brazeKey: String = ""
        @JvmField
        var crashKey: String = ""
        @JvmField
        var deeplinkKey: String = ""
        @JvmField
        var pushKey: String = ""
        /** The push topic the app subscribes to; empty for none. */
        @JvmField
        var topic: String = ""
        /** Titles whose pages may not be captured on screen (when the issue itself sets no screenshot policy). */
        @JvmField
        var secureCids: List<String> = emptyList()
        /** The reader's tips (tooltips over the page) may be shown. */
        @JvmField
        var tipsEnabled = true
        /** Titles may be added to the favorites from the reader. */
        @JvmField
        var favorites = false
        /** The text of the next pages is loaded ahead while reading. */
        @JvmField
        var pageTextPrefetch = false
        /** The reader's share and bookmark buttons are shown. */
        @JvmField
        var bookmarks = false
        /** The full version of the app: a lite edition (false) offers to install the full one instead of ordering. */
        @JvmField
        var fullVersion = false
    }

    /** OEM mode: an edition built for a partner, where settings and sign-in follow the feature switches. */
    class Oem {
        @JvmField
        var enabled = false
    }

    /** The kind of account the edition offers: Free offers nothing to buy, Paid offers subscriptions. */
    enum class AccountType { Free, Paid }

    /** The user account: the account button, the support contacts and the web login page. */
    class Account {
        @JvmField
        var enabled = false
        @JvmField
        var type = AccountType.Free
        /** The account button shows even before any service is signed in. */
        @JvmField
        var availableWithoutSignIn = false
        @JvmField
        var supportEmail: String? = null
        @JvmField
        var supportUrl: String? = null
        /** The account may pay for issues and subscriptions. */
        @JvmField
        var paymentsAllowed = false
        /** Orders check first whether the device is inside a hotspot's zone. */
        @JvmField
        var hotspotMode = false
        /** Anonymous users are offered sign-in only, not sign-up. */
        @JvmField
        var signUpDisabled = false
        @JvmField
        val webLogin = WebLogin()
    }

    class WebLogin {
        @JvmField
        var url: String = ""
    }

    class SearchSettings {
        /** No search suggestions while typing. */
        @JvmField
        var suggestionsDisabled = false
    }

    class Appearance {
        @JvmField
        var useAlternateTheme = false
    }

    /** Where the account stands: outside the network (the hotspot) that gave its access. */
    val accountState = AccountState()

    class AccountState {
        @JvmField
        var isOutOfNetwork = false
    }

    /** Issues of the network's newspapers: on, the library warns before opening one outside the network. */
    val newspaperConfig = NewspaperConfig()

    class NewspaperConfig {
        @JvmField
        var isEnabled = false
    }

    /** The order screen: its calendar of issue dates can be switched off. */
    val newOrder = NewOrder()

    class NewOrder {
        @JvmField
        var calendarDisabled = false
    }

    /** Ordering single issues. */
    class Ordering {
        @JvmField
        var enabled = false
    }

    /** In-app billing: whether it is on and the product ids it sells. */
    class Billing {
        @JvmField
        var enabled = false
        @JvmField
        var products: List<String> = emptyList()
        /** Purchases are made outside the app. */
        @JvmField
        var external = false
    }

    class Subscription {
        @JvmField
        var enabled = false
        /** Every article may be read without a subscription. */
        @JvmField
        var unrestricted = false
    }

    class SubscriptionConfig {
        /** Where an inactive subscription is renewed; empty for none. */
        @JvmField
        var inactiveSubscriptionUrl: String = ""
    }

    class PaymentConfig {
        /** The remaining trial days are shown on the issue's status. */
        @JvmField
        var showTrialStatus = false
    }

    class Limits {
        /** Limited-access issues are shown with their limit to users without premium. */
        @JvmField
        var limitedPublications = false
    }

    class Device {
        val isRunningOnTablet: Boolean
            get() = display.DisplayUtils.isTablet()
    }

    class Catalog {
        /** The service level a title needs before it is offered without a service. */
        @JvmField
        var minimumLevel = 0
        @JvmField
        var gridLayout = false
        /** Every section of the hub shows its "see all" link. */
        @JvmField
        var alwaysSeeAll = false
        /** A publications list shows every title of its filter (Mode.All), not only the user's. */
        @JvmField
        var showAllByDefault = false
    }

    class Books {
        @JvmField
        var enabled = false
    }

    class Newspapers {
        @JvmField
        var hidden = false
    }

    class CoBranding {
        @JvmField
        var isEnabled = false
        @JvmField
        var isHidden = false
    }

    class Sorting {
        /** Titles are sorted in the catalog's own order rather than by rate. */
        @JvmField
        var useCustomOrder = false
    }

    /** How the publications hub shows its titles: as a plain list or with the RSS feed. */
    enum class DisplayMode {
        None,
        PublicationsRSSFeed
    }

    /** The order of a title's issues and of the hub's lists: the catalog's own, or by date. */
    enum class SortMode {
        Default,
        Date
    }

    /** The news feed's RSS layouts with several feeds (in tabs, in the side menu, or both). */
    enum class RssMode {
        MULTIPLE_RSS,
        MULTIPLE_RSS_ONLY_HAMBURGER,
        MULTIPLE_RSS_ONLY_TABS
    }

    /** RssMode as the RSS tabs home reads it (Ui.rssTabsMode). */
    enum class RssTabsMode {
        MULTIPLE_RSS,
        MULTIPLE_RSS_ONLY_HAMBURGER,
        MULTIPLE_RSS_ONLY_TABS
    }

    class HubSettings {
        @JvmField
        var displayMode = DisplayMode.None
        @JvmField
        var defaultSort = SortMode.Default
        /** The home shows each title's latest issues. */
        @JvmField
        var latestIssuesEnabled = false
        /** A publications list shows its header (bound before its results arrive). */
        @JvmField
        var headerEnabled = false
    }

    /** The publication details screen. */
    class Details {
        @JvmField
        var sortMode = SortMode.Default
        @JvmField
        var isDisplayModeEnabled = false
        @JvmField
        var displayMode = DisplayMode.None
        /** Issues open without a service. */
        @JvmField
        var freeAccess = false
        /** The access code that gives access through a service; empty for none. */
        @JvmField
        var accessCode: String = ""
    }

    /** The news feed: its section, its default collection and its RSS layout (null: a single feed). */
    class NewsFeed {
        @JvmField
        var sectionName: String = ""
        @JvmField
        var newspapersDisabled = false
        @JvmField
        var collectionsCacheEnabled = false
        @JvmField
        var defaultCollection: String = ""
        @JvmField
        var rssMode: RssMode? = null
    }

    class ArticleConfig {
        /** Selected article text can't be shared. */
        @JvmField
        var shareDisabled = false
    }

    class ArticleSettings {
        /** The article popup's tools (share, bookmark, comments...). */
        @JvmField
        var articleToolsEnabled = false
    }

    class NetworkSettings {
        /** The edition works offline: no network calls are tried. */
        @JvmField
        var offline = false
    }

    class FeatureSettings {
        @JvmField
        var enabled = false
    }

    class Options {
        /** Connection errors are not reported in a dialog. */
        @JvmField
        var connectionErrorsDisabled = false
    }

    class PublicationSettings {
        @JvmField
        var showCollections = false
        @JvmField
        var radioSupported = false
    }

    class SessionSettings {
        @JvmField
        var enabled = false
    }

    /** Hotspots: places that give access to the catalog. */
    class Hotspot {
        @JvmField
        var enabled = false
    }

    class Authentication {
        @JvmField
        var signInDisabled = false
    }

    class Ads {
        @JvmField
        var disabled = false
    }

    /** Which ad framework serves ads: AdMob when enabled, Ad Manager otherwise. */
    class AdConfig {
        @JvmField
        var enabled = false
    }

    /** The explorer: the OEM hub that lists the catalog. */
    class Explorer {
        @JvmField
        var enabled = false
    }

    /** The page reader. */
    class Reader {
        /** The tablet's side panel holds the issue's navigation. */
        @JvmField
        var sidePanel = false
        /** Pages are loaded ahead even for issues of limited access. */
        @JvmField
        var prefetchAlways = false
        /** A tap on a page opens the article popup even where the page has no article. */
        @JvmField
        var popupWithoutArticle = false
        /** How long a page stays on screen before it counts as viewed, in milliseconds. */
        @JvmField
        var pageViewDelay = 0L
    }

    /** Web pages of an issue open in the app's own viewer. */
    class WebViewer {
        @JvmField
        var enabled = false
    }

    class Zoom {
        /** A double tap zooms into the article under it. */
        @JvmField
        var smartZoom = false
        /** Articles are highlighted as they are zoomed into. */
        @JvmField
        var highlights = false
    }

    class Power {
        /** The reader's menu offers no "postpone sleep" item. */
        @JvmField
        var sleepDisabled = false
    }

    /** The links on pages: pending ones shown before they load, contact links (mail, phone) active. */
    class PageLinks {
        @JvmField
        var showPendingLinks = false
        @JvmField
        var enableContactLinks = false
    }

    /** The menu icon on pages. */
    class PageMenu {
        @JvmField
        var enabled = false
    }

    class AppType {
        /** The edition is the catalog app itself (with translation), not a partner's edition. */
        @JvmField
        var isPressreader = false
        @JvmField
        var favoritesEnabled = false
    }

    class OemHub {
        /** The OEM hub opens in explorer mode (the catalog) instead of the home mode. */
        @JvmField
        var explorerMode = false
    }

    class Favorites {
        @JvmField
        var isEnabled = false
    }

    class Publications {
        /** Lists of related editions keep the catalog's own order, whatever the details say. */
        @JvmField
        var defaultSortOnly = false
    }

    class CacheConfig {
        /** How long a service's catalog stays fresh, in milliseconds; 0 reloads it every time. */
        @JvmField
        var interval = 0L
    }

    class CatalogConfig {
        /** Issues can be opened free of charge. */
        @JvmField
        var freeAccessEnabled = false
        /** Titles whose issues are samples (shown with the sample badge). */
        @JvmField
        var sampleIssueCids: List<String> = emptyList()
        /** The catalog is not loaded from the server. */
        @JvmField
        var skipLoading = false
        /** The search icon shows in the catalog's toolbar. */
        @JvmField
        var searchIconVisible = true
    }

    class CustomCategoryConfig {
        @JvmField
        var enabled = false
    }

    /** Night editions. */
    class EditionConfig {
        @JvmField
        var enabled = false
    }

    /** The edition's reading rules. */
    class Edition {
        @JvmField
        var allowAllAccess = false
        @JvmField
        var imagesHidden = false
        @JvmField
        var showRssCopyright = false
    }

    /** The home feed: a collection (by id) or a profile feed (by id); display mode None shows none. */
    class FeedSettings {
        @JvmField
        var displayMode = DisplayMode.None
        @JvmField
        var feedId: String = ""
        @JvmField
        var collectionId: String = ""
        @JvmField
        var collectionName: String = ""
    }

    class Layout {
        @JvmField
        var useTabletLayout = false
        /** How the section headers behave (Sticky ones carry the section menu icon). */
        @JvmField
        var headerStyle = HeaderStyle.Fixed
    }

    /** Section headers that stick to the top as the list scrolls, or stay in place. */
    enum class HeaderStyle {
        Sticky,
        Fixed
    }

    class Notifications {
        @JvmField
        var allowBadgeShowing = false
    }

    class Restrictions {
        @JvmField
        var radioRestricted = false
        @JvmField
        var translationDisabled = false
    }

    class Interests {
        @JvmField
        var enabled = false
    }

    class ListenSettings {
        @JvmField
        var enabled = false
    }

    class Kym {
        @JvmField
        var enabled = false

        fun isEnabled(): Boolean = enabled
    }

    class Reading {
        /** Articles open in the restricted reader. */
        @JvmField
        var restrictedMode = false
    }

    class AccessSettings {
        /** An article's access is asked for through its access dialog rather than at once. */
        @JvmField
        var showAccessDialog = false
    }

    class Translation {
        /** Tapping the translation badge opens the translation choices. */
        @JvmField
        var badgeClickEnabled = false
    }

    /** Subscriptions through the application's store. */
    class Application {
        @JvmField
        var isEnabled = false
    }

    /** The home screen's look: its display mode, cards or a list, the header and search. */
    class Ui {
        @JvmField
        var displayMode = DisplayMode.None
        @JvmField
        var cardLayout = false
        @JvmField
        var headerMode = HeaderMode.Fixed
        @JvmField
        var tintLogo = false
        @JvmField
        var searchEnabled = false
        @JvmField
        var isNewDesign = false
        /** The home screen opens issues in the page view. */
        @JvmField
        var isNewspaperView = false

        /** The news feed settings the RSS tabs mode is read from. */
        internal var newsFeed: NewsFeed? = null

        /** The RSS tabs home's mode (newsFeed.rssMode): tabs, a menu only, or both; null: no RSS tabs home. */
        val rssTabsMode: RssTabsMode?
            get() = newsFeed?.rssMode?.let { RssTabsMode.valueOf(it.name) }

        /** tintLogo, as the RSS tabs home names it. */
        val tintToolbarLogo: Boolean
            get() = tintLogo

        /** The collection screens list their articles (ListSpacingDecoration) instead of laying them out as cards. */
        @JvmField
        var alternateLayout = false

        /** The RSS feed header's behaviour (headerMode) as a header style. */
        val headerStyle: HeaderStyle
            get() = if (headerMode == HeaderMode.Sticky) HeaderStyle.Sticky else HeaderStyle.Fixed
    }

    /** How the RSS feed's header behaves: it scrolls away and sticks (Sticky) or stays (Fixed). */
    enum class HeaderMode {
        Sticky,
        Fixed
    }

    /** Saved-article collections; multipleCollections lets the user keep several. */
    class Collections {
        @JvmField
        var enabled = false
        @JvmField
        var multipleCollections = false
        /** The collection screens show the app's logo in their toolbar instead of the collection's name. */
        @JvmField
        var logoMode = false
    }

    /** The edition's look: the dark theme. */
    class Settings {
        @JvmField
        var isDarkMode = false
        /** Whether the reader's access is premium (collections are then not requested). */
        @JvmField
        var premiumAccess = false
        /** The AppsFlyer key (empty: none); the sharing use case is picked by it. */
        @JvmField
        var appsFlyerKey: String = ""
    }

    class DisplayModeConfig {
        @JvmField
        var type = DisplayMode.None
    }

    class CustomerService {
        @JvmField
        var enabled = false
    }

    /** Default values of the user settings, by preference key; none until the configuration gives them. */
    class Defaults(private val values: Map<String, Any?> = emptyMap()) {

        fun getValues(): Map<String, Any?> = values
    }

    class PianoSettings(private val endpoint: String = "", private val aid: String = "") {

        fun getEndpoint(): String = endpoint

        fun getAid(): String = aid
    }

    class Auth0Config(private val clientId: String = "", private val domain: String = "") {

        fun getClientId(): String = clientId

        fun getDomain(): String = domain
    }

    /** New accounts can be registered from the sign-in screen. */
    class SignUpSettings {
        @JvmField
        var isEnabled = true
    }

    /** The sign-in screen opens on its onboarding page (the social buttons) unless disabled. */
    class OnboardingConfig {
        @JvmField
        var isDisabled = false
    }

    /** Sign-in only through the social providers; automatic sign-in to the account's management. */
    class LoginConfig {
        @JvmField
        var isSocialOnly = false
        @JvmField
        var isAutoAuthorize = false
    }

    /** A direct client (no back to an earlier screen on sign-in) and the client's own name, when it has one. */
    class ClientInfo {
        @JvmField
        var isDirect = false
        @JvmField
        var clientName = ""
    }

    class LegalLinks {
        @JvmField
        var fairUsage = ""
        @JvmField
        var privacy = ""
        @JvmField
        var cookiePolicy = ""
        @JvmField
        var termsOfUse = ""
    }

    /** Signing in from the payment options is offered. */
    class Authorization {
        @JvmField
        var enabled = false
    }

    /** The AppsFlyer invite links: their brand domain and the web page a link opens without the app. */
    class AppsFlyerConfig {
        @JvmField
        var brandDomain: String = ""
        @JvmField
        var webDeepLink: String = ""
    }

    /** The catalog's offer to auto-download a title's new issues: shown at most maxTimes within intervalDays (0: never). */
    @JvmField
    val autoDownloadPrompt = AutoDownloadPrompt()

    class AutoDownloadPrompt {
        @JvmField
        var maxTimes = 0
        @JvmField
        var intervalDays = 0
    }

    /** Single sign-on: when enabled, accounts sign in through the "signIn" providers. */
    class Sso {
        @JvmField
        var enabled = false
    }

    companion object {
        @JvmField
        var appName: String = ""

        /** The name the app's shared preferences are stored under: the app's name, as the container opens them. */
        @JvmStatic
        val databaseName: String
            get() = appName
    }
}
