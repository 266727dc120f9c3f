package app.di2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import app.advertising.AdvertisementFramework
import app.analytics.AnalyticsSession
import app.api.ActivationRequest
import app.authorization.DeviceActivationService
import app.books.AccountSession
import app.books.ClientConfigRepository as PublicationsRepository
import app.books.ServiceStatusTracker
import bus.EventBus
import app.db.CategoryDao
import app.db.NewspaperComparators
import app.db.NewspaperGroupTable
import app.db.NewspapersToCountriesIndexes
import app.dialogs.AppInitializer
import app.dialogs.ConnectivityReceiver
import app.dialogs.DialogHelper
import app.dialogs.NetworkUtils
import app.dialogs.OrderHelper
import app.dialogs.Presenter
import app.dialogs.ProviderResult
import app.dialogs.StorageStateReceiver
import app.dialogs.StorageUtils
import display.DisplayUtils
import app.download.DataStorage
import app.download.DataStorageImpl
import app.events.BloomFilterEvent
import app.events.ProfileEvent
import app.mirovik.MirovikController as AppSettings
import app.search3.CatalogCache
import ads.AdsManager
import app.hotspot.contract.HotspotPresenter
import app.library.CleanupManager
import app.login.LoginTracker
import app.menu.BaseNavigation
import app.menu.MenuFeature
import app.menu.MenuFeatureItem
import app.menu.MenuFeatureType
import app.mylibrary.IssueLoader
import app.navigation.NavigationController
import app.navigation.NavigationTabs
import app.network.NetworkClientImpl
import app.newspaper.listeners.HostActivity
import app.presenter.contracts.AnalyticsService
import preview.ArticlePreviewLayoutManager
import app.provider.AppConfiguration
import app.provider.Edition
import app.provider.EditionConfiguration
import app.provider.GeneralInfo
import app.provider.UserSettings
import app.remoteconfig.RemoteConfig
import app.reporting.ReportingHandler
import app.search.BloomFilterSubscriber
import app.search.DownloadedArticlesReader
import app.search.ProfileEventHandler
import app.search.SearchEvents
import app.search2.SearchDatabase
import app.services.ServiceLocator
import app.session.SessionManager
import app.subscription2.NetworkClient
import app.sync.SyncService
import app.users.UserManager
import app.util.CloseableUtils
import utils.IdentityMediaLinkExtender
import utils.RichMediaLinkExtender
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileAnalytics
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebLinkExtender
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import aj.AppRatingHelper
import al.NavigationRouter
import app.authorization.AuthorizationManager
import app.books.AdsLog
import app.books.ErrorContextHolder
import app.dialogs.SubscriptionService
import app.dialogs.VersionManager
import app.provider.UserSession
import app.rx.mappers.ContentTracker
import aq.WebViewLoader
import bm.ContentRepository
import bm.ContentService
import lk.BookmarksStore
import sh.ShareHelper
import sk.SyncSettings
import vh.ImageLoader
import vk.ArticleCommentsLoader

/**
 * Process-wide holder of providers and services. The constructor installs crash handlers, names
 * the app, registers receivers, selects the server path and subscribes search handlers, so it must
 * run only once, through getOrCreateInstance.
 */
class AppContainer(context: Context) {
    lateinit var appContext: Context
    /** The catalog the request helper works with (LazyCatalogRepositorySupplier reads it). */
    val catalogRepository by lazy { em.CatalogRepository(appContext) }
    @JvmField
    var webLinkExtender: RichMediaLinkExtender = IdentityMediaLinkExtender()

    /**
     * Provider fields start null and are filled in from outside; the getters below use !! and
     * throw NullPointerException if called first.
     */
    @JvmField
    var fileAppServiceProvider: dagger.Lazy<ArticlePreviewLayoutManager>? = null
    @JvmField
    var cacheProvider: dagger.Lazy<NewspaperComparators>? = null
    lateinit var hotspotProvider: dagger.Lazy<DownloadedArticlesReader>
    lateinit var cacheManagerProvider: dagger.Lazy<CategoryDao>

    lateinit var databaseHelper: Presenter

    /** The stored articles of downloaded issues (a reloaded article is saved there). */
    lateinit var articleRepository: dagger.Lazy<app.db.ArticleStore>

    @JvmField
    var jobSchedulerProvider: dagger.Lazy<SearchDatabase>? = null
    @JvmField
    var pushInfoProvider: dagger.Lazy<NewspapersToCountriesIndexes>? = null
    @JvmField
    var newspaperGroupProvider: dagger.Lazy<NewspaperGroupTable>? = null
    /** The titles view's section items and publication order tables. */
    private val sectionItemsTable = app.db.SectionItemsTable()
    val pathDataNode: dagger.Lazy<app.db.SectionItemsTable> = dagger.Lazy { sectionItemsTable }
    private val publicationOrderTable = app.db.PublicationOrderTable()
    fun publicationOrders(): app.db.PublicationOrderTable = publicationOrderTable
    lateinit var analyticsSession: AnalyticsSession
    @JvmField
    var prefsProvider: dagger.Lazy<DialogHelper>? = null
    @JvmField
    var userPreferences: GeneralInfo? = null
    @set:JvmName("assignLoginTracker")
    lateinit var loginTracker: LoginTracker

    /** The ad units (loginTracker), as the RSS tabs home names them. */
    val adManager: LoginTracker
        get() = loginTracker

    /** The titles of the current service's catalog that the RSS feed shows (their cids); refresh() reads them again. */
    val rssFeeds: app.catalog.CatalogRepository by lazy { app.catalog.CatalogRepository(app.dialogs.ResourcesManager(context)) }
    @JvmField
    var remoteConfig: RemoteConfig = RemoteConfig()
    @JvmField
    var sessionManager: SessionManager? = null
    @JvmField
    var networkClient: NetworkClient? = null

    lateinit var hotspotPresenterProvider: dagger.Lazy<HotspotPresenter>
    @JvmField
    var dataStorage: DataStorage? = null
    @JvmField
    var loginSessionManager: ServiceStatusTracker? = null
    @JvmField
    var serviceLocator: ServiceLocator? = null

    @JvmField
    var purchaseServiceProvider: dagger.Lazy<DeviceActivationService>? = null
    @JvmField
    var deepLinkHandlerProvider: dagger.Lazy<DeepLinkHandler>? = null

    /** Opens the deep links the screens receive. */
    val deepLinkHandler: DeepLinkHandler
        get() = deepLinkHandlerProvider!!.get()

    /** The same handler, as the dialogs' deep links reach it. */
    val deepLinkRouter: DeepLinkHandler
        get() = deepLinkHandler
    @JvmField
    var editionConfigurationProvider: dagger.Lazy<EditionConfiguration>? = null
    @JvmField
    var notificationsControllerProvider: dagger.Lazy<NavigationController>? = null
    @JvmField
    var notificationsRepositoryProvider: dagger.Lazy<NavigationTabs>? = null
    /** The model of the main screen's navigation bar (its tabs and their navigator). */
    @JvmField
    var navigationModel: dagger.Lazy<BaseNavigation>? = null
    @JvmField
    var accountServiceProvider: dagger.Lazy<CleanupManager>? = null
    @JvmField
    var userManagerProvider: dagger.Lazy<UserManager>? = null
    @JvmField
    var adFrameworkProvider: dagger.Lazy<AdvertisementFramework>? = null
    @JvmField
    var appServiceProvider: dagger.Lazy<ProviderResult>? = null
    @JvmField
    var hotspotControllerProvider: dagger.Lazy<AppSettings>? = null
    @JvmField
    var accountManagerProvider2: dagger.Lazy<ServiceManager>? = null
    @JvmField
    var syncServiceProvider: dagger.Lazy<SyncService>? = null
    lateinit var accountManagerProvider: dagger.Lazy<CustomProfileAnalytics>
    @JvmField
    var publicationsRepositoryProvider: dagger.Lazy<PublicationsRepository>? = null
    @JvmField
    var accountSessionManager: AccountSession? = null
    lateinit var trackerProvider: AnalyticsService
    @JvmField
    var editionProvider: dagger.Lazy<Edition>? = null
    @JvmField
    var languageConfigProvider: dagger.Lazy<UserSettings>? = null
    @JvmField
    var appConfigurationProvider: dagger.Lazy<AppConfiguration>? = null
    /*
     * The other objects app.di4.AppComponent.inject(AppContainer) hands over: held for the process,
     * like the providers above.
     */
    @JvmField
    var syncSettings: dagger.Lazy<SyncSettings>? = null
    @JvmField
    var versionManager: dagger.Lazy<VersionManager>? = null
    @JvmField
    var contentRepository: dagger.Lazy<ContentRepository>? = null
    @JvmField
    var contentService: dagger.Lazy<ContentService>? = null
    @JvmField
    var appRatingHelper: AppRatingHelper? = null
    @JvmField
    var imageLoader: dagger.Lazy<ImageLoader>? = null
    @JvmField
    var commentsLoader: ArticleCommentsLoader? = null
    @JvmField
    var subscriptionService: dagger.Lazy<SubscriptionService>? = null
    @JvmField
    var authorizationManager: dagger.Lazy<AuthorizationManager>? = null
    @JvmField
    var webViewLoader: WebViewLoader? = null
    @JvmField
    var bookmarksStore: dagger.Lazy<BookmarksStore>? = null
    @JvmField
    var feedLayoutManager: dagger.Lazy<ArticlePreviewLayoutManager>? = null
    @JvmField
    var shareHelper: ShareHelper? = null
    @JvmField
    var adsLog: AdsLog? = null
    @JvmField
    var errorContextHolder: dagger.Lazy<ErrorContextHolder>? = null
    @JvmField
    var userSession: dagger.Lazy<UserSession>? = null
    @JvmField
    var navigationRouter: dagger.Lazy<NavigationRouter>? = null
    @JvmField
    var contentTracker: ContentTracker? = null
    /**
     * Mutable backing list; features returns this same list, so readers see later additions.
     */
    @JvmField
    val menuFeatures = ArrayList<MenuFeature>()

    /**
     * Each call appends another Merge item with no duplicate check, then initializes with the
     * shared instance, not necessarily this object.
     */
    @Synchronized
    fun addMergeFeature() {
        menuFeatures.add(MenuFeatureItem(MenuFeatureType.Merge))
        AppInitializer.initialize(instance!!)
    }

    val features: List<MenuFeature>
        get() = menuFeatures

    /**
     * Returns null when no tracker is set; unlike the getters below, it never throws.
     */
    fun getAnalyticsTracker() : AnalyticsService? = trackerProvider

    fun getAppConfiguration() : AppConfiguration = appConfigurationProvider!!.get()

    fun getEditionConfiguration(): EditionConfiguration = editionConfigurationProvider!!.get()

    fun getPublicationsRepository(): PublicationsRepository = publicationsRepositoryProvider!!.get()

    val purchaseService: DeviceActivationService
        get() = purchaseServiceProvider!!.get()

    fun getUserPreferences(): GeneralInfo = userPreferences!!

    fun getHotspotController(): AppSettings = hotspotControllerProvider!!.get()
    fun getAccountService(): CleanupManager = accountServiceProvider!!.get()
    fun getNotificationsController(): NavigationTabs = notificationsRepositoryProvider!!.get()
    fun getNotificationsRepository(): NavigationController = notificationsControllerProvider!!.get()
    fun getCacheManager(): NewspaperComparators = cacheProvider!!.get()
    /** The catalog database's titles, as the bundle loaders filter them (the cache manager). */
    fun catalogRepository(): NewspaperComparators = getCacheManager()
    /**
     * Resolves its providers at call time, so all must be set; trackerProvider and
     * loginSessionManager may be null, and accountManagerProvider goes over as a provider.
     */
    /** The helper the channels dialog sets up with its activity. */
    val activityHelper = ActivityHelper()

    /** The activity helper, as the onboarding intro names it. */
    val activityHandler: ActivityHelper
        get() = activityHelper

    /** The radio's orders of the issues it reads, for activity. */
    fun createPlaybackManager(activity: Activity?) =
        com.evsanor.pressreader.android.radio.v2.ui.RadioPlaybackManager(createActivityHelper(activity!!))

    fun createActivityHelper(activity: Activity) : OrderHelper = OrderHelper(
        activity,
        getCacheManager(),
        hotspotControllerProvider!!.get(),
        appConfigurationProvider!!.get(),
        accountServiceProvider!!.get(),
        notificationsControllerProvider!!.get(),
        prefsProvider!!.get(),
        trackerProvider,
        accountManagerProvider!!,
        getPublicationsRepository(),
        loginSessionManager)
    /**
     * Builds its own OrderHelper for the host; prefs and account service are passed as providers,
     * not resolved values.
     */
    fun createNavigation(hostActivity: HostActivity): IssueLoader =
        IssueLoader(hostActivity, createActivityHelper(hostActivity), notificationsControllerProvider!!.get(),
            prefsProvider!!, accountServiceProvider!!)
    fun getJobScheduler(): SearchDatabase = jobSchedulerProvider!!.get()
    fun getAccountManager(): ServiceManager = accountManagerProvider2!!.get()
    fun getRemoteConfig(): ProviderResult = appServiceProvider!!.get()
    /** The content server's reachability (the same provider getRemoteConfig() reads). */
    val serviceReachability: ProviderResult
        @JvmName("serviceReachability") get() = appServiceProvider!!.get()
    fun getLoginSessionManager(): ServiceStatusTracker? = loginSessionManager
    fun getPrefs(): DialogHelper = prefsProvider!!.get()
    fun getLanguageConfig(): UserSettings = languageConfigProvider!!.get()

    /** The user's settings (the reader's screen lock, sleep timeouts): the language config's holder. */
    fun getSettings(): UserSettings = getLanguageConfig()
    val settings: UserSettings
        @JvmName("settings") get() = getLanguageConfig()

    /** Extends the rich-media links of the issues (the web link extender set at start). */
    val richMediaService: RichMediaLinkExtender
        get() = webLinkExtender

    /** The custom-profile analytics, as the reader takes it (set by the graph's inject). */
    val customProfileAnalyticsProvider: dagger.Lazy<CustomProfileAnalytics>
        get() = accountManagerProvider

    /** The catalog the hub's categories are read from: the cache manager's newspaper catalog. */
    fun getCatalog(): NewspaperComparators = getCacheManager()

    /** The newspapers of the catalog, as the text view looks its issue's title up (findNewspaper). */
    val newspaperCatalog: NewspaperComparators
        get() = getCatalog()

    /** The flags that switch features off: the restricted mode of the remote configuration. */
    val featureFlags: app.dialogs.Restrictions
        get() = app.dialogs.Restrictions

    /** The ad units by screen (the hub's banners and inline ads); filled when the ad configuration is read. */
    @JvmField
    val adsManager = AdsManager()

    /** One catalog cache for the process: the publication screens share its results per filter. */
    private val sharedCatalogCache by lazy { CatalogCache() }

    fun getCatalogCache(): CatalogCache = sharedCatalogCache

    /*
     * The same values read as Kotlin properties (the Kotlin callers write container.appConfiguration
     * where the Java ones call getAppConfiguration()). The JVM names differ from the getters above,
     * so both forms resolve.
     */
    val appConfiguration: AppConfiguration
        @JvmName("appConfiguration") get() = getAppConfiguration()
    val accountService: CleanupManager
        @JvmName("accountService") get() = getAccountService()
    val accountManager: ServiceManager
        @JvmName("accountManager") get() = getAccountManager()
    val notificationsRepository: NavigationController
        @JvmName("notificationsRepository") get() = getNotificationsRepository()
    val notificationsController: NavigationTabs
        @JvmName("notificationsController") get() = getNotificationsController()
    val cacheManager: NewspaperComparators
        @JvmName("cacheManager") get() = getCacheManager()
    val languageConfig: UserSettings
        @JvmName("languageConfig") get() = getLanguageConfig()
    val hotspotController: AppSettings
        @JvmName("hotspotController") get() = getHotspotController()
    val jobScheduler: SearchDatabase
        @JvmName("jobScheduler") get() = getJobScheduler()
    val prefs: DialogHelper
        @JvmName("prefs") get() = getPrefs()
    val analyticsTracker: AnalyticsService
        @JvmName("analyticsTracker") get() = trackerProvider

    /*
     * Other names the callers give the same providers: the service manager (accountManagerProvider2),
     * the navigation controller, the configuration, the user settings and the application context.
     */
    fun getServiceManager(): ServiceManager = getAccountManager()
    /** The service manager, as the start tasks name it. */
    fun getServiceRepository(): ServiceManager = getAccountManager()
    val serviceManager: ServiceManager
        @JvmName("serviceManager") get() = getAccountManager()
    fun getNavigationController(): NavigationController = getNotificationsRepository()
    /** The navigation controller, as the library's cells name it. */
    val navigation: NavigationController
        @JvmName("navigation") get() = getNotificationsRepository()
    fun navigator(): NavigationController = getNotificationsRepository()
    val navigationController: NavigationController
        @JvmName("navigationController") get() = getNotificationsRepository()
    /** The navigation controller under the name the flow and home screens give it. */
    val pageController: NavigationController
        @JvmName("pageController") get() = getNotificationsRepository()
    @JvmName("pageControllerOf")
    fun getPageController(): NavigationController = getNotificationsRepository()
    fun getConfiguration(): AppConfiguration = getAppConfiguration()
    val configuration: AppConfiguration
        @JvmName("configuration") get() = getAppConfiguration()
    fun getUserSettings(): UserSettings = getLanguageConfig()
    val userSettings: UserSettings
        @JvmName("userSettings") get() = getLanguageConfig()
    /** The application context the container was made with (the one the graph's inject step sets as appContext). */
    @JvmField
    val context: Context = context
    val analyticsService: AnalyticsService
        @JvmName("analyticsService") get() = trackerProvider
    val newspaperComparators: NewspaperComparators
        @JvmName("newspaperComparators") get() = getCacheManager()
    val newspapersToCountriesIndexes: dagger.Lazy<NewspapersToCountriesIndexes>
        @JvmName("newspapersToCountriesIndexes") get() = pushInfoProvider!!
    val userManager: UserManager
        @JvmName("userManager") get() = userManagerProvider!!.get()
    val myLibrary: CleanupManager
        @JvmName("myLibrary") get() = getAccountService()
    /** The library's cleanup manager, as the cleanup period dialog names it. */
    fun libraryManager(): CleanupManager = getAccountService()
    fun dialogHelper(): DialogHelper = getPrefs()
    val errorReporter: AnalyticsSession
        @JvmName("errorReporter") get() = analyticsSession

    /** The app's general info (device and install facts), as App and the trackers read it. */
    val generalInfo: GeneralInfo
        @JvmName("generalInfo") get() = getUserPreferences()
    /** The hotspot controller under the name the trackers and campaign screens give it. */
    val mirovikController: AppSettings
        get() = getHotspotController()
    fun mirovikController(): AppSettings = getHotspotController()
    /** The hotspot controller and the navigation controller under the names the campaign screen gives them. */
    fun getMiroVik(): AppSettings = getHotspotController()
    fun getNavigator(): NavigationController = getNotificationsRepository()
    @JvmName("mirovikControllerOf")
    fun getMirovikController(): AppSettings = getHotspotController()

    /** The analytics service as the screens read it: set by the graph before any screen runs. */
    val analytics: AnalyticsService
        @JvmName("analytics") get() = trackerProvider
    val tracker: AnalyticsService
        @JvmName("tracker") get() = analytics

    /**
     * The start-up work that reads the injected fields (the start log line, cookies, the delayed
     * cache cleanup, the notification channels); AppInitializer calls it right after injection.
     */
    fun initialize() {
        AppInitializer.initialize(this)
    }

    /** The client configuration and its sign-in providers, as App reads them. */
    val clientConfigRepository: PublicationsRepository
        @JvmName("clientConfigRepository") get() = getPublicationsRepository()

    /** The app's error log (the initializer sets it up once the graph is injected). */
    fun getLogger(): logging.Logger = logging.Logger

    /** The device the app runs on, set by the initializer. */
    @JvmField
    var deviceInfo: device.DeviceInfo? = null

    fun setDeviceInfo(info: device.DeviceInfo) {
        deviceInfo = info
    }

    /** The sync of the reader's lists, from the graph. */
    fun getSyncManager(): SyncService = syncServiceProvider!!.get()

    /** The resolvers the sync settles conflicts with; the initializer adds to them before start. */
    fun getConflictResolvers(): MutableList<sync.ConflictResolver> = getSyncManager().conflictResolvers

    /** The newspapers of the catalog database (the graph's NewspaperComparators). */
    val newspaperProvider: NewspaperComparators
        get() = cacheProvider!!.get()

    /** Handles the reader's events (set by the initializer). */
    @JvmField
    var readerEventHandler: reader.ReaderEventHandler? = null

    fun setReaderEventHandler(handler: reader.ReaderEventHandler) {
        readerEventHandler = handler
    }

    /** The ad settings of the app's configuration. */
    fun getAdsConfig(): AppConfiguration.Ads = getAppConfiguration().ads

    fun getConfig(): AppConfiguration = getConfiguration()

    /** The hotspot controller, under the name the publication screens read it by. */
    fun getAppSettings(): AppSettings = getHotspotController()

    fun getHotSpotManager(): AppSettings = getHotspotController()

    /** The services signed in to (the service manager). */
    fun getServiceSessions(): ServiceManager = getAccountManager()

    /** The catalog cache, as the catalog screens ask for it. */
    fun getCatalogService(): CatalogCache = getCatalogCache()

    /** The signed-in user's current service (isSubscribed: the subscription state); an empty service when none is chosen. */
    val userState: com.evsanor.pressreader.android.core.Service
        get() = getServiceManager().getCurrentService() ?: com.evsanor.pressreader.android.core.Service(0)

    /** The search index (the job scheduler's database). */
    fun getSearchDatabase(): SearchDatabase = getJobScheduler()

    /** Shares articles and pages, one per process. */
    val shareManager: sharing.ShareManager by lazy { sharing.ShareManager() }

    /** The app-wide event bus. */
    fun eventBus(): EventBus = EventBus.instance

    /** The reader's translation preferences, one per process. */
    val translationManager: translation.TranslationManager by lazy { translation.TranslationManager(appContext) }

    /** Whether the app works offline (the offline_mode build setting, as NetworkUtils holds it). */
    class ConnectionSettings {
        fun isOfflineMode(): Boolean = NetworkUtils.isBusy
    }

    val connectionSettings = ConnectionSettings()

    private val libraryManagerValue by lazy { library.LibraryManager(getCatalogCache()) }

    /** The catalog entries of the library's issues, one manager per process. */
    fun getLibraryManager(): library.LibraryManager = libraryManagerValue

    fun getIssueRepository(): issue.IssueRepository = issue.IssueRepository(getAccountService())

    private val subscriptionChecker = common.SubscriptionChecker()

    fun getSubscriptionChecker(): common.SubscriptionChecker = subscriptionChecker

    /** Where the reading statistics go: the log. */
    @JvmField
    val statsSinkProvider: dagger.Lazy<stats.ReadingStatsTracker.Sink> = dagger.Lazy { stats.ReadingStatsTracker.LogSink() }

    fun setSessionManager(manager: SessionManager) {
        sessionManager = manager
    }

    /** The container itself, for the Kotlin callers that read the instance as a call (instance()). */
    operator fun invoke(): AppContainer = this

    fun setWebLinkExtender(extender: KymWebLinkExtender) {
        webLinkExtender = extender
    }

    fun setDataStorage(storage: DataStorageImpl) {
        dataStorage = storage
    }

    fun setNetworkClient(client: NetworkClientImpl) {
        networkClient = client
    }

    fun setLoginTracker(tracker: LoginTracker) {
        loginTracker = tracker
    }

    /** Asks the server's configuration (get-config) for its ad units; loginTracker takes them once it answered. */
    fun loadAdUnits() {
        val config = app.api.ConfigCallable(getServiceManager().getCurrentService())
        io.reactivex.Completable.fromCallable(config).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ setLoginTracker(LoginTracker(config.adUnits)) }, { timber.log.Timber.e(it) })
    }

    init {
        // Crash reporting is installed first so failures in the rest of setup are reported; the
        // previous default handler is wrapped, not dropped.
        val handler = ReportingHandler(context)
        timber.log.Timber.Forest.plant(handler)
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashReportingHandler(defaultHandler))
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(RxErrorLogger())
        val packageName = context.packageName
        // Split on "."; with smart_edition, a package like a.b.c yields c, the third segment.
        // Other builds ignore the package name.
        val parts = packageName.split(".")
        val smartEdition = context.resources.getBoolean(R.bool.smart_edition)
        // Smart editions take their name from the package name
        val str = if (smartEdition && parts.size > 2) parts[2] as String else if (smartEdition) parts.last() else "DailyPaper"
        // appName must be set before the data folder name and the shared preferences lookup below,
        // which both use it.
        AppConfiguration.appName = str
        CloseableUtils.initialize()
        StorageUtils.appContext = context
        StorageUtils.storageReceiver = StorageStateReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED")
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED")
        intentFilter.addDataScheme("file")
        // A registration failure is logged and swallowed, so startup continues without
        // storage-change updates.
        try {
            context.registerReceiver(
                StorageUtils.storageReceiver,
                intentFilter
            )
        } catch (e: Exception) {
            val logger = timber.log.Timber.Forest
            logger.tag("DataStorage")
            logger.e(e)
        }
        // Reads the current storage state once, because the receiver reacts only to later mount
        // and unmount broadcasts.
        StorageUtils.onStorageStateChanged()
        StorageUtils.dataFolderName = (AppConfiguration.appName)
        DisplayUtils.init(context)
        NetworkUtils.connectedState = io.reactivex.subjects.PublishSubject.create()
        NetworkUtils.isBusy = context.resources.getBoolean(R.bool.offline_mode)
        NetworkUtils.appContext = context
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        // Unlike the storage receiver, a failure here is not caught and aborts construction.
        context.registerReceiver(
            ConnectivityReceiver(),
            filter
        )

        ActivationRequest.deliveryQueue = (hc.a_2.a(context))
        // Productive maps to the resource path and the test keys to fixed relative paths;
        // serverMode picks one of these keys.
        val map = ActivationRequest.serverPaths
        map["Productive"] = context.getString(R.string.server_path)
        map["test/dq"] = "test/dq/services"
        map["test/devuser"] = "test/devuser-dq/services"
        map["test/qa"] = "test/qa/services"
        ActivationRequest.serverMode = "Productive"

        // Only when debug_mode is set can a stored server mode override Productive; a missing key
        // keeps Productive.
        val preferences = context.getSharedPreferences(AppConfiguration.appName, 0)
        if (preferences.getBoolean("debug_mode", false)) {
            ActivationRequest.serverMode = preferences.getString("debug_mode.server_mode", "Productive")
        }
        // This only checks whether TLS is available. If it is not, the error is reported and
        // ProviderInstaller.installIfNeeded is tried, and any failure there is logged, not thrown.
        try {
            SSLContext.getInstance("TLS")
        } catch (e: NoSuchAlgorithmException) {
            timber.log.Timber.e(e)
            try {
                com.google.android.gms.security.ProviderInstaller.installIfNeeded(context)
            } catch (e2: Exception) {
                val logger = timber.log.Timber.Forest
                logger.tag("ProviderInstaller")
                logger.w(e2)
            }
        }
        // Both subscriptions go into SearchEvents.disposables, so disposing that set stops both
        // handlers; they observe on the same scheduler.
        val disposables = SearchEvents.disposables
        val bus = EventBus.instance
        val profileEvents = bus.ofType(ProfileEvent::class.java)
        val scheduler = io.reactivex.schedulers.Schedulers.computation()
        disposables.add(profileEvents.observeOn(scheduler).subscribe(ProfileEventHandler()))
        // The selected service's profile changed: its collections are loaded again into the device's cache.
        disposables.add(profileEvents.observeOn(scheduler).filter(app.reading.actions.ArticlePredicate())
            .subscribe(app.reading.actions.ResultConsumer(1, collections.CollectionsLoader())))
        disposables.add(bus.ofType(BloomFilterEvent::class.java).observeOn(scheduler).subscribe(BloomFilterSubscriber()))
    }

    companion object {
        /**
         * The static reference keeps the container, and everything it holds, alive for the whole
         * process.
         */
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("instance")
        lateinit var instance: AppContainer

        /**
         * Synchronized, so concurrent first calls build a single container; later calls ignore
         * their context argument.
         */
        @JvmStatic
        @Synchronized
        fun getOrCreateInstance(context: Context): AppContainer {
            if (!::instance.isInitialized) {
                instance = AppContainer(context)
            }
            return instance
        }

        /**
         * Set by getOrCreateInstance; reading it before that has run throws.
         */
        @JvmStatic
        @Synchronized
        fun getInstance() : AppContainer = instance

        /** The same instance, for the comment views that read it as get(). */
        @JvmStatic
        fun get(): AppContainer = instance
    }
}
