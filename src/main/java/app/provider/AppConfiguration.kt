package app.provider

/**
 * The app's configuration. appName is the process-wide name the container sets at start (it names
 * the shared preferences and the data folder).
 *
 * The sections below hold the switches of the app's configuration; each one is off until the
 * configuration sets it.
 */
open class AppConfiguration {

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

    @JvmField
    val details = Details()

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

    private val auth0Config = Auth0Config()

    /** The Auth0 client the sign-out goes through; an empty client id means no Auth0 sign-in. */
    fun getAuth0Config(): Auth0Config = auth0Config

    private val defaults = Defaults()

    private val pianoSettings = PianoSettings()

    /** The user settings' default values (applied before the stored ones are restored). */
    fun getDefaults(): Defaults = defaults

    /** Piano ID's endpoint and application id; empty ones mean no Piano ID. */
    fun getPianoSettings(): PianoSettings = pianoSettings

    /** The look of the main screen: the new design's navigation, or the old one. */
    @JvmField
    val ui = Ui()

    /** Whether push messages are on; App builds the push client and its scheduler only while it is. */
    @JvmField
    val pushEnabled = kotlinx.coroutines.flow.MutableStateFlow(false)

    class Ui {
        /** The new design's navigation (WebPurchaseNavigation) instead of the main one. */
        @JvmField
        var isNewDesign = false
    }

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
    }

    /** Feature switches and the modes that restrict them. */
    class Features {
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
        /*
         * The keys of the outside services App starts with (Braze, deep links, push, analytics, crash
         * reports) and the push topic it subscribes to; an empty one leaves that service off.
         */
        @JvmField
        var brazeKey: String = ""
        @JvmField
        var deeplinkKey: String = ""
        @JvmField
        var pushKey: String = ""
        @JvmField
        var analyticsKey: String = ""
        @JvmField
        var crashKey: String = ""
        @JvmField
        var topic: String = ""
        /** The reading-events service is on: App registers its tracker and tracking store. */
        @JvmField
        var isServiceEnabled = false
    }

    /** OEM mode: an edition built for a partner, where settings and sign-in follow the feature switches. */
    class Oem {
        @JvmField
        var enabled = false
    }

    /** The user account: the account button, the support contacts and the web login page. */
    class Account {
        @JvmField
        var enabled = false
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
    }

    class Subscription {
        @JvmField
        var enabled = false
    }

    class SubscriptionConfig {
        /** Where an inactive subscription is renewed; empty for none. */
        @JvmField
        var inactiveSubscriptionUrl: String = ""
    }

    class PaymentConfig {
        /** The remaining trial days are shown on the status. */
        @JvmField
        var showTrialStatus = false
    }

    class Limits {
        /** Limited-access issues are shown with their limit to users without premium. */
        @JvmField
        var limitedPublications = false
    }

    class Catalog {
        /** The service level a title needs before it is offered without a service. */
        @JvmField
        var minimumLevel = 0
        @JvmField
        var gridLayout = false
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

    class HubSettings {
        @JvmField
        var displayMode = DisplayMode.None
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
