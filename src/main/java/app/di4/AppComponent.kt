/*
 * Builds and holds the application's object graph. The Builder collects the modules, makes a
 * default for each optional one left null, and passes all of them to AppComponentImpl. The init
 * block of AppComponentImpl wires the bindings in dependency order, and most are wrapped by
 * DoubleCheck.provider, so each yields one instance per AppComponentImpl, built on its first get()
 * together with everything it depends on. The accessor methods hand out those instances, and the
 * inject methods copy them into fields of views, feeds, presenters, services and the AppContainer.
 * Some accessors and injections build a fresh object on every call instead.
 */
package app.di4

import android.content.Context
import al.NavigationRouterFactory
import aj.AppRatingHelper
import aj.RateAppHelper
import aj.RateAppHelperFactory
import aq.Toaster
import aq.ToasterFactory
import aq.UiStateFactory
import aq.UiStateStore
import aq.WebViewLoader
import aq.WebViewLoaderFactory
import ar.BookmarkView
import ar.ToolsView
import app.di2.AppModule
import app.api.RetrofitModule
import app.subscriptions.SubscriptionStore
import app.api.SupplierWrapper
import app.api.TrialEligibilityRepository
import bm.ContentRepository
import bm.ContentService
import ck.PaymentHelper
import com.google.android.gms.internal.ads.et0
import com.google.android.gms.internal.ads.iv0
import com.google.android.gms.internal.ads.qt2
import com.google.gson.Gson
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileAnalytics
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileAnalyticsFactory
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import app.providers.DqDataSource
import app.providers.ReaderCache
import app.providers.ReaderCacheFactory
import app.providers.ServiceCache
import app.providers.ServiceCacheFactory
import app.di2.AdFrameworkHolder
import app.di2.AppConfigModule
import app.di2.AppContainer
import app.di2.AppRatingHelperFactory
import app.di2.ApplicationProvider
import app.di2.ArticleViewComponent
import app.di2.ContentFactory as CatalogDataSourceFactory
import app.di2.ContextHolderFactory
import app.di2.ContextHolderModule
import app.di2.ContextProvider
import app.di2.ViewportFactory as FeedLayoutManagerFactory
import app.di2.NetworkModule
import app.di2.ScreenLayoutFactory as PreviewLayoutManagerFactory
import app.di2.PublisherRepositoryFactory
import app.di2.RequestHelperFactory
import app.di2.ClientFactory as SearchDatabaseFactory
import app.di2.SettingsStoreFactory
import app.di2.AdFrameworkFactory as ThemeProviderFactory
import app.di2.TrackerSetFactory
import ek.SessionCache
import ek.SessionData
import ek.SessionDataFactory
import ek.SessionFactory
import em.CatalogRepository
import app.di3.ExecutorModule
import app.di3.GsonMapFactory
import app.di3.PaymentHelperFactory
import app.di3.ProviderManagerFactory
import app.di3.SearchFiltersFactory
import app.di3.StorageModule
import app.di3.StorageServiceFactory
import gm.RequestHelper
import app.settings.SettingsStore
import go.ContextHelper
import app.search.DownloadedArticlesReader
import app.search.DownloadedArticlesReaderFactory
import app.search.NightEditionStore
import app.search.NightEditionStoreFactory
import app.search.SearchModule
import app.provider.ContextHelperFactory
import account.ConfigParser
import account.ConfigParserFactory
import account.PurchaseInfoParser
import account.PurchaseInfoParserFactory
import account.RegistrationConfigParser
import account.RegistrationConfigParserFactory
import account.UserProfileParser
import account.UserProfileParserFactory
import account.XmlNodeToGetIssuesMapper
import account.XmlNodeToIssueAccessStatusMapper
import java.util.ArrayList
import java.util.Collections
import app.search2.SearchDatabase
import app.subscription2.TrialPresenter
import kk.SearchFilters
import app.mirovik.MirovikController as AppSettings
import lj.AppSettingsFactory
import lk.BookmarksStore
import lk.BookmarksStoreFactory
import lk.IssuesRepository
import lk.TokenStore
import lk.TokenStoreFactory
import mj.DeepLinkUrlParser
import app.bundles.ops.BundleSyncManager
import app.bundles.ops.BundleSyncManagerFactory
import app.books.AdsLog
import app.books.AdsLogFactory
import app.books.ErrorContextHolder
import app.books.ErrorContextHolderFactory
import app.books.ResourceProvider
import app.books.ServiceStatusTracker
import app.dialogs.AnalyticsObserver
import app.dialogs.ContextHolder
import app.dialogs.Presenter
import app.dialogs.PresenterProviderFactory
import app.dialogs.PublisherRepository
import app.dialogs.ServiceProviderFactory
import app.dialogs.SubscriptionService
import app.dialogs.SubscriptionServiceFactory
import app.dialogs.VersionManager
import app.dialogs.VersionManagerFactory
import app.db.ArticleStore as CatalogDataSource
import app.db.CatalogRepositoryProvider
import app.db.CategoryDao
import app.db.CategoryDaoFactory
import app.db.NewspaperComparators
import app.db.NewspaperGroupTable
import app.db.NewspaperGroupTableFactory
import app.db.NewspapersToCountriesIndexes as NewspaperIndexes
import app.db.NewspaperIndexesFactory
import sh.ShareHelper
import sh.ShareHelperFactory
import sk.SyncSettings
import sk.SyncSettingsFactory
import preview.ArticlePreviewLayoutManager
import sq.MediaPreviewHolder
import app.presenter.contracts.AnalyticsService
import app.presenter.contracts.ProviderByKind as AnalyticsServiceFactory
import app.presenter.contracts.ProviderFromLazy as TrackerFactory
import app.rx.mappers.ContentTracker
import app.rx.mappers.ContentTrackerFactory
import app.reading.actions.ArticleActionsPopup
import app.feed3.ArticleFeed
import app.feed3.CategoryFeed
import app.feed3.HomeFeed
import app.feed3.LibraryFeed
import app.feed3.TopicFeed
import vh.ImageLoader
import app.di3.SwitchingFactory
import vk.ArticleCommentsLoader
import vk.ArticleCommentsLoaderFactory
import vk.ArticleSearchProvider
import vk.ArticleSearchProviderFactory
import vr.DeepLinkTarget
import dagger.internal.DoubleCheck
import javax.inject.Provider
import dagger.internal.SetFactory
import app.presenter.contracts.EventTracker
import app.advertising.AdvertisementFramework as Theme
import app.library.CleanupManager
import app.library.ModelFactory
import app.authorization.AuthorizationManager
import app.authorization.AuthorizationManagerFactory
import app.authorization.DeviceActivationService
import app.provider.AppConfiguration
import app.provider.CompositeFactory
import app.provider.ContextServiceFactory
import app.provider.ContextSingletonFactory
import app.provider.GeneralInfo
import app.provider.LocalizationFactory
import app.menu.BaseNavigation as NavigationModel
import app.di4.NavigationModelFactory
import app.provider.SessionServicesFactory
import app.provider.AppServicesFactory
import app.provider.UserSession
import app.provider.UserSettings

/**
 * Keeps no state of its own. The graph lives in AppComponentImpl, which is reached through
 * newBuilder() and Builder.build().
 */
class AppComponent {
    companion object {
        /**
         * JvmStatic lets Java callers write AppComponent.newBuilder(). Each call returns a new
         * Builder whose module fields all start as null.
         */
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }

    /**
     * The modules sit in public mutable fields. Only contextHolderModule, adFrameworkHolder and
     * appConfigModule have setter methods, and those return Unit, so they cannot be chained. Every
     * other module can be supplied only by assigning its field.
     */
    class Builder {
        /**
         * No default is made for this module in build(), so it has to be set before build() is
         * called.
         */
        @JvmField var contextHolderModule: ContextHolderModule? = null
        @JvmField var networkModule: NetworkModule? = null
        @JvmField var storageModule: StorageModule? = null
        @JvmField var repositoryModule: et0? = null
        /**
         * Like contextHolderModule, this has no default. Later, theme() reads its two theme fields
         * on every call.
         */
        @JvmField var adFrameworkHolder: AdFrameworkHolder? = null
        @JvmField var appConfigModule: AppConfigModule? = null
        @JvmField var layoutModule: qt2? = null
        @JvmField var appModule: AppModule? = null
        @JvmField var executorModule: ExecutorModule? = null

        fun adFrameworkHolder(adFrameworkHolder: AdFrameworkHolder) {
            this.adFrameworkHolder = adFrameworkHolder
        }

        /**
         * Checks the two required modules, fills each null optional module with a new instance,
         * then passes all nine to AppComponentImpl in constructor order. Each call builds a
         * separate graph with its own singletons. The defaults are stored back into the fields, so
         * a second build() on the same Builder reuses the module objects made by the first.
         */
        fun build(): AppComponentImpl {
            // contextHolderModule and adFrameworkHolder get no default. If either is still null
            // when the constructor call is reached, its !! throws NullPointerException.
            iv0.c(
                ContextHolderModule::class.java,
                contextHolderModule
            )
            // Each optional module is replaced only when null, so a module the caller assigned
            // through its field is kept as given.
            if (networkModule == null) {
                networkModule = NetworkModule()
            }
            if (storageModule == null) {
                storageModule = StorageModule()
            }
            if (repositoryModule == null) {
                repositoryModule = et0()
            }
            iv0.c(
                AdFrameworkHolder::class.java,
                adFrameworkHolder
            )
            if (appConfigModule == null) {
                appConfigModule = AppConfigModule()
            }
            if (layoutModule == null) {
                layoutModule = qt2()
            }
            if (appModule == null) {
                appModule = AppModule()
            }
            if (executorModule == null) {
                executorModule = ExecutorModule()
            }
            // Arguments are passed by position, so they must keep the constructor's parameter
            // order. By this point the seven optional modules are non-null.
            return AppComponentImpl(
                contextHolderModule!!, networkModule!!, storageModule!!, repositoryModule!!, adFrameworkHolder!!,
                appConfigModule!!, layoutModule!!, appModule!!, executorModule!!
            )
        }

        fun contextHolderModule(contextHolderModule: ContextHolderModule) {
            this.contextHolderModule = contextHolderModule
        }

        /**
         * appConfigModule already gets a default in build(), so calling this setter is optional.
         */
        fun appConfigModule(appConfigModule: AppConfigModule) {
            this.appConfigModule = appConfigModule
        }
    }

    /**
     * The constructor parameters are used while init runs. Only contextModule, adFrameworkHolder,
     * storageModule and networkModule are kept as fields. The rest of the state is the provider
     * and factory fields, each assigned exactly once in init.
     */
    class AppComponentImpl(
        contextModule: ContextHolderModule,
        networkModule: NetworkModule,
        storageModule: StorageModule,
        repositoryModule: et0,
        adFrameworkHolder: AdFrameworkHolder,
        appConfigModule: AppConfigModule,
        layoutModule: qt2,
        appModule: AppModule,
        executorModule: ExecutorModule
    ) : ArticleViewComponent, app.di.Provider {

        /**
         * Kept because context(), issuesRepository(), inject(ArticleDetailsView) and
         * inject(AppContainer) read its context on every call rather than caching it.
         */
        @JvmField val contextModule: ContextHolderModule
        /**
         * Kept so that theme() can choose between its two held themes at call time.
         */
        @JvmField val adFrameworkHolder: AdFrameworkHolder
        @JvmField val storageModule: StorageModule
        @JvmField val networkModule: NetworkModule
        /**
         * This is not wrapped in DoubleCheck. It is the shared source of the context handed to
         * most factories below.
         */
        @JvmField val contextProvider: ContextProvider
        /**
         * The application configuration is one of the two roots of the graph. Almost every other
         * binding takes it directly or through userSettingsProvider.
         */
        @JvmField val appConfigurationProvider: Provider<AppConfiguration>
        @JvmField val generalInfoProvider: Provider<GeneralInfo>
        @JvmField val userSettingsProvider: Provider<UserSettings>
        @JvmField val presenterProvider: Provider<Presenter>
        @JvmField val sessionDataProvider: Provider<SessionData>
        /**
         * The service manager feeds more bindings than any other: subscriptions, errors, content,
         * authorization, sync, sharing, UI state, cleanup and token storage all take it.
         */
        @JvmField val serviceManagerProvider: Provider<ServiceManager>
        @JvmField val gsonProvider: Provider<Gson>
        @JvmField val nightEditionStoreProvider: Provider<NightEditionStore>
        @JvmField val newspaperGroupTableProvider: Provider<NewspaperGroupTable>
        @JvmField val newspaperComparatorsProvider: Provider<NewspaperComparators>
        @JvmField val subscriptionStoreProvider: Provider<SubscriptionStore>
        @JvmField val subscriptionServiceProvider: Provider<SubscriptionService>
        @JvmField val errorContextHolderProvider: Provider<ErrorContextHolder>
        @JvmField val contentRepositoryProvider: Provider<ContentRepository>
        @JvmField val contentServiceProvider: Provider<ContentService>
        @JvmField val authorizationManagerProvider: Provider<AuthorizationManager>
        @JvmField val versionManagerProvider: Provider<VersionManager>
        /*
         * The main screen's navigation controller (the old or the new design's, as the
         * configuration says), with what it is made from: the client configuration and the
         * content server's reachability.
         */
        @JvmField val clientConfigRepositoryProvider: Provider<app.books.ClientConfigRepository>
        @JvmField val serviceReachabilityProvider: Provider<app.dialogs.ProviderResult>
        @JvmField val navigationControllerProvider: Provider<app.navigation.NavigationController>
        @JvmField val navigationModelProvider: Provider<NavigationModel>
        @JvmField val appSettingsProvider: Provider<AppSettings>
        /**
         * Kept as a field, but within this class it is read only to build the tracker set in init.
         */
        @JvmField val trackerSetFactory: TrackerSetFactory
        @JvmField val analyticsServiceProvider: Provider<AnalyticsService>
        @JvmField val articleSearchProviderProvider: Provider<ArticleSearchProvider>
        @JvmField val settingsStoreProvider: Provider<SettingsStore>
        @JvmField val syncSettingsProvider: Provider<SyncSettings>
        @JvmField val contextHolderProvider: Provider<ContextHolder>
        @JvmField val contextHelperProvider: Provider<ContextHelper>
        @JvmField val publisherRepositoryProvider: Provider<PublisherRepository>
        @JvmField val searchDatabaseProvider: Provider<SearchDatabase>
        @JvmField val rateAppHelperProvider: Provider<RateAppHelper>
        @JvmField val appRatingHelperProvider: Provider<AppRatingHelper>
        @JvmField val serviceStatusTrackerProvider: Provider<ServiceStatusTracker>
        @JvmField val catalogRepositoryProvider: Provider<CatalogRepository>
        @JvmField val requestHelperProvider: Provider<RequestHelper>
        @JvmField val shareHelperProvider: Provider<ShareHelper>
        @JvmField val providerManagerFactory: ProviderManagerFactory
        @JvmField val contentTrackerProvider: Provider<ContentTracker>
        @JvmField val localizationFactory: LocalizationFactory
        @JvmField val searchFiltersProvider: Provider<SearchFilters>
        @JvmField val paymentHelperProvider: Provider<PaymentHelper>
        /**
         * Kept unwrapped next to adsLogProvider, which memoizes it. Everything in this class reads
         * the AdsLog through adsLogProvider.
         */
        @JvmField val adsLogFactory: AdsLogFactory
        @JvmField val adsLogProvider: Provider<AdsLog>
        @JvmField val cleanupManagerProvider: Provider<CleanupManager>
        @JvmField val bundleSyncManagerProvider: Provider<BundleSyncManager>
        @JvmField val previewLayoutManagerProvider: Provider<ArticlePreviewLayoutManager>
        /**
         * Shares its type with previewLayoutManagerProvider, but the two are separate bindings
         * from different factories. Every feed injection gets this one, while
         * previewLayoutManager(), getReaderEventBus() and the container's fileAppServiceProvider
         * get the preview one.
         */
        @JvmField val feedLayoutManagerProvider: Provider<ArticlePreviewLayoutManager>
        @JvmField val retrofitModule: RetrofitModule
        @JvmField val imageLoaderProvider: Provider<ImageLoader>
        @JvmField val commentsLoaderProvider: Provider<ArticleCommentsLoader>
        @JvmField val webViewLoaderProvider: Provider<WebViewLoader>
        @JvmField val uiStateStoreProvider: Provider<UiStateStore>
        @JvmField val toasterProvider: Provider<Toaster>
        @JvmField val themeProviderFactory: ThemeProviderFactory
        @JvmField val categoryDaoProvider: Provider<CategoryDao>
        @JvmField val newspaperIndexesProvider: Provider<NewspaperIndexes>
        @JvmField val catalogDataSourceProvider: Provider<CatalogDataSource>
        @JvmField val downloadedArticlesReaderProvider: Provider<DownloadedArticlesReader>
        @JvmField val customProfileAnalyticsProvider: Provider<CustomProfileAnalytics>
        @JvmField val readerCacheProvider: Provider<ReaderCache>
        @JvmField val sessionCacheProvider: Provider<SessionCache>
        @JvmField val configParserProvider: Provider<ConfigParser>
        @JvmField val userProfileParserProvider: Provider<UserProfileParser>
        @JvmField val registrationConfigParserProvider: Provider<RegistrationConfigParser>
        @JvmField val bookmarksStoreProvider: Provider<BookmarksStore>
        @JvmField val userSessionProvider: Provider<UserSession>
        @JvmField val navigationRouterFactory: NavigationRouterFactory
        @JvmField val serviceCacheProvider: Provider<ServiceCache>
        @JvmField val storageServiceFactory: StorageServiceFactory
        @JvmField val purchaseInfoParserProvider: Provider<PurchaseInfoParser>
        @JvmField val tokenStoreProvider: Provider<TokenStore>

        /**
         * Each binding is built only from providers assigned above it, because Kotlin rejects
         * reading a val before it is assigned, so moving a line above its dependencies stops the
         * class compiling. Apart from helpers such as SearchModule, ApplicationProvider,
         * RetrofitModule and the unwrapped factories, nothing is built here. DoubleCheck.provider
         * only wraps a factory, and the bound object is made on the first get().
         */
        init {
            this.contextModule = contextModule
            this.adFrameworkHolder = adFrameworkHolder
            this.storageModule = storageModule
            this.networkModule = networkModule
            // Every context the graph hands out comes through this wrapper of contextModule.
            contextProvider = ContextProvider(contextModule)
            // appConfiguration and generalInfo depend only on the context. They are the leaves
            // that every longer chain below ends in.
            appConfigurationProvider = DoubleCheck.provider(ContextServiceFactory(contextProvider))
            generalInfoProvider = DoubleCheck.provider(ContextSingletonFactory(contextProvider))
            // For example, the first userSettingsProvider.get() on a fresh graph first gets the
            // configuration and the general info, creating each one if needed. It then builds
            // UserSettings, and every later get() returns that same instance.
            userSettingsProvider = DoubleCheck.provider(
                CompositeFactory(
                    contextProvider,
                    appConfigurationProvider,
                    generalInfoProvider
                )
            )
            presenterProvider = DoubleCheck.provider(
                PresenterProviderFactory(
                    contextProvider,
                    userSettingsProvider,
                    generalInfoProvider,
                    appConfigurationProvider
                )
            )
            // The factory object is shared across components. The DoubleCheck wrapper still gives
            // one SessionData per component, which tokenStoreProvider later reuses.
            sessionDataProvider = DoubleCheck.provider(SessionDataFactory.InstanceHolder.INSTANCE)
            // On a fresh graph, serviceManager() builds up to six objects in order: configuration,
            // general info, user settings, presenter, session data and finally the service
            // manager. Anything already made is reused.
            serviceManagerProvider = DoubleCheck.provider(
                ServiceProviderFactory(
                    contextProvider,
                    presenterProvider,
                    generalInfoProvider,
                    appConfigurationProvider,
                    sessionDataProvider
                )
            )
            // The executor module is passed into the Gson factory. The cast gives the memoized
            // provider the Gson element type that the search, provider-manager and search-filter
            // factories take.
            gsonProvider = DoubleCheck.provider(GsonMapFactory(0, executorModule)) as Provider<Gson>
            // This is a local that is not kept. Only NightEditionStoreFactory reads it, and
            // through it the same context and Gson singletons.
            val searchModule = SearchModule(contextProvider, gsonProvider)
            nightEditionStoreProvider = DoubleCheck.provider(NightEditionStoreFactory(searchModule))
            newspaperGroupTableProvider = DoubleCheck.provider(NewspaperGroupTableFactory(presenterProvider))
            // This binding is typed NewspaperComparators and is built by CatalogRepositoryProvider
            // from the service manager, night edition store, configuration and group table. The
            // content repository, navigation controller and content tracker all take it.
            newspaperComparatorsProvider = DoubleCheck.provider(
                CatalogRepositoryProvider(
                    serviceManagerProvider,
                    nightEditionStoreProvider,
                    appConfigurationProvider,
                    newspaperGroupTableProvider
                )
            )
            // The lambda runs only on the first get(). It fetches the presenter at that moment,
            // not while init runs.
            subscriptionStoreProvider = DoubleCheck.provider(Provider { SubscriptionStore(presenterProvider.get()) })
            subscriptionServiceProvider = DoubleCheck.provider(
                SubscriptionServiceFactory(subscriptionStoreProvider, serviceManagerProvider)
            )
            errorContextHolderProvider = DoubleCheck.provider(
                ErrorContextHolderFactory(contextProvider, serviceManagerProvider)
            )
            // This is the widest binding here. Its first get() pulls in the service manager chain,
            // the comparators chain, subscriptions and the error holder, along with
            // repositoryModule.
            contentRepositoryProvider = DoubleCheck.provider(
                ContentRepositoryFactory(
                    repositoryModule,
                    contextProvider,
                    appConfigurationProvider,
                    serviceManagerProvider,
                    newspaperComparatorsProvider,
                    subscriptionServiceProvider,
                    errorContextHolderProvider
                )
            )
            // Built from the same contentRepository singleton, so the content service and every
            // direct user of the repository share one instance.
            contentServiceProvider = DoubleCheck.provider(
                ContentServiceFactory(repositoryModule, appConfigurationProvider, contentRepositoryProvider)
            )
            // This is a local used only by the authorization manager, so it is not kept.
            val applicationProvider = ApplicationProvider(contextModule)
            authorizationManagerProvider = DoubleCheck.provider(
                AuthorizationManagerFactory(
                    userSettingsProvider,
                    generalInfoProvider,
                    serviceManagerProvider,
                    applicationProvider
                )
            )
            versionManagerProvider = DoubleCheck.provider(VersionManagerFactory.InstanceHolder.INSTANCE)
            clientConfigRepositoryProvider = DoubleCheck.provider(Provider { app.books.ClientConfigRepository() })
            // The reachability object receives the service manager singleton when it is first
            // requested.
            serviceReachabilityProvider = DoubleCheck.provider(Provider { app.dialogs.ProviderResult(serviceManagerProvider.get()) })
            // The controller is built from the comparators, reachability and client-config
            // bindings above. The cast gives the memoized provider the controller type that
            // navigationModelProvider takes.
            navigationControllerProvider = DoubleCheck.provider(
                MainScreenFactory(
                    repositoryModule, contextProvider, appConfigurationProvider, serviceManagerProvider,
                    newspaperComparatorsProvider, serviceReachabilityProvider, clientConfigRepositoryProvider
                )
            ) as Provider<app.navigation.NavigationController>
            // The first get() here also builds the navigation controller and its inputs if they
            // are not made yet.
            navigationModelProvider = DoubleCheck.provider(
                NavigationModelFactory(repositoryModule, appConfigurationProvider, navigationControllerProvider)
            ) as Provider<NavigationModel>
            // App settings take the navigation model. This gives a long chain: analyticsService()
            // needs the tracker set, which calls trackerSetFactory, then trackerFactory, then app
            // settings, then the navigation model, and finally the navigation controller. So the
            // first analytics use can build the whole navigation side of the graph.
            appSettingsProvider = DoubleCheck.provider(
                AppSettingsFactory(
                    contextProvider,
                    subscriptionServiceProvider,
                    appConfigurationProvider,
                    userSettingsProvider,
                    versionManagerProvider,
                    navigationModelProvider
                )
            )
            val trackerFactory = TrackerFactory(appSettingsProvider)
            trackerSetFactory = TrackerSetFactory(contextModule, trackerFactory)
            val sizeHint = SetFactory.empty<EventTracker>()
            // The tracker set has no single providers and one collection provider.
            val individualProviders = Collections.emptyList<Provider<Any>>()
            val collectionProviders = ArrayList<Any>(1)
            collectionProviders.add(trackerSetFactory)
            // The builder is sized for zero single providers and one collection provider, which
            // the size calls pass. A SetFactory assembles a new set on each get(), but only the
            // analytics factory reads it, and that result is memoized.
            val trackerSet = SetFactory.builder<EventTracker>(individualProviders.size, collectionProviders.size).addCollectionProvider(trackerSetFactory).build()
            analyticsServiceProvider = DoubleCheck.provider(AnalyticsServiceFactory(trackerSet, 0))
            // The article search provider takes the analytics service, so its first use pulls in
            // the tracker chain traced at appSettingsProvider.
            articleSearchProviderProvider = DoubleCheck.provider(
                ArticleSearchProviderFactory(
                    appConfigurationProvider,
                    userSettingsProvider,
                    analyticsServiceProvider,
                    0
                )
            )
            settingsStoreProvider = DoubleCheck.provider(SettingsStoreFactory(contextModule, contextProvider))
            syncSettingsProvider = DoubleCheck.provider(
                SyncSettingsFactory(contextProvider, generalInfoProvider, serviceManagerProvider)
            )
            // These three bindings come from appModule, each with the context provider.
            contextHolderProvider = DoubleCheck.provider(ContextHolderFactory(appModule, contextProvider))
            contextHelperProvider = DoubleCheck.provider(ContextHelperFactory(appModule, contextProvider))
            publisherRepositoryProvider = DoubleCheck.provider(PublisherRepositoryFactory(appModule, contextProvider))
            searchDatabaseProvider = DoubleCheck.provider(SearchDatabaseFactory(contextModule, presenterProvider))
            rateAppHelperProvider = DoubleCheck.provider(RateAppHelperFactory(appConfigurationProvider))
            appRatingHelperProvider = DoubleCheck.provider(
                AppRatingHelperFactory(contextModule, rateAppHelperProvider)
            )
            // The service status tracker comes from its own factory; SessionServicesFactory makes
            // userSessionProvider.
            serviceStatusTrackerProvider = DoubleCheck.provider(
                AppServicesFactory(contextProvider, serviceManagerProvider)
            ) as Provider<ServiceStatusTracker>
            // The same SwitchingFactory class also backs imageLoaderProvider, with different
            // arguments. Each use is memoized by its own DoubleCheck, so the two bindings stay
            // separate.
            catalogRepositoryProvider = DoubleCheck.provider(SwitchingFactory(1, contextModule))
            // Combines the catalog repository and the settings store. Both readerCacheProvider and
            // serviceCacheProvider build on this single instance.
            requestHelperProvider = DoubleCheck.provider(
                RequestHelperFactory(
                    contextModule,
                    contextProvider,
                    catalogRepositoryProvider,
                    settingsStoreProvider
                )
            )
            shareHelperProvider = DoubleCheck.provider(
                ShareHelperFactory(contextProvider, appConfigurationProvider, serviceManagerProvider)
            )
            // Not wrapped. It is passed as is into ContentTrackerFactory.
            providerManagerFactory = ProviderManagerFactory(appModule, contextProvider, generalInfoProvider, gsonProvider)
            contentTrackerProvider = DoubleCheck.provider(
                ContentTrackerFactory(
                    providerManagerFactory,
                    newspaperComparatorsProvider,
                    analyticsServiceProvider
                )
            )
            // Not wrapped. Only AdsLogFactory takes it.
            localizationFactory = LocalizationFactory(contextProvider)
            searchFiltersProvider = DoubleCheck.provider(
                SearchFiltersFactory(
                    executorModule,
                    contextProvider,
                    generalInfoProvider,
                    gsonProvider
                )
            )
            // The payment helper takes the search filters, so its first use also builds them with
            // the Gson singleton.
            paymentHelperProvider = DoubleCheck.provider(PaymentHelperFactory(executorModule, searchFiltersProvider))
            adsLogFactory = AdsLogFactory(
                localizationFactory,
                paymentHelperProvider,
                serviceManagerProvider,
                subscriptionServiceProvider
            )
            adsLogProvider = DoubleCheck.provider(adsLogFactory)
            // The cleanup manager is shared by the navigation router factory, every
            // DeepLinkHandler built here, the container and the getPreferences() getter.
            cleanupManagerProvider = DoubleCheck.provider(ModelFactory(serviceManagerProvider))
            // The first use also builds the service status tracker. inject(ArticleDetailsView)
            // reads both, so they meet as one pair of instances.
            bundleSyncManagerProvider = DoubleCheck.provider(
                BundleSyncManagerFactory(contextProvider, serviceStatusTrackerProvider)
            )
            previewLayoutManagerProvider = DoubleCheck.provider(PreviewLayoutManagerFactory(layoutModule, contextProvider))
            feedLayoutManagerProvider = DoubleCheck.provider(FeedLayoutManagerFactory(layoutModule, contextProvider))
            // Kept as a field. It holds the subscription service provider and is the input for the
            // image loader binding below.
            retrofitModule = RetrofitModule(subscriptionServiceProvider)
            imageLoaderProvider = DoubleCheck.provider(SwitchingFactory(0, retrofitModule))
            commentsLoaderProvider = DoubleCheck.provider(
                ArticleCommentsLoaderFactory(
                    subscriptionServiceProvider,
                    appSettingsProvider,
                    appConfigurationProvider,
                    articleSearchProviderProvider
                )
            )
            // Factories held in a shared InstanceHolder are still wrapped, so each component keeps
            // its own single instance of each.
            webViewLoaderProvider = DoubleCheck.provider(WebViewLoaderFactory.InstanceHolder.INSTANCE)
            uiStateStoreProvider = DoubleCheck.provider(UiStateFactory(serviceManagerProvider))
            toasterProvider = DoubleCheck.provider(ToasterFactory.InstanceHolder.INSTANCE)
            // Not memoized. theme() does not use it, and the container wraps it in
            // DoubleCheck.lazy, which makes one instance per container.
            themeProviderFactory = ThemeProviderFactory(adFrameworkHolder, appConfigurationProvider)
            categoryDaoProvider = DoubleCheck.provider(CategoryDaoFactory.InstanceHolder.INSTANCE)
            newspaperIndexesProvider = DoubleCheck.provider(NewspaperIndexesFactory.InstanceHolder.INSTANCE)
            catalogDataSourceProvider = DoubleCheck.provider(CatalogDataSourceFactory(contextModule, presenterProvider))
            downloadedArticlesReaderProvider = DoubleCheck.provider(
                DownloadedArticlesReaderFactory(catalogDataSourceProvider)
            )
            customProfileAnalyticsProvider = DoubleCheck.provider(CustomProfileAnalyticsFactory(contextProvider))
            // The reader cache combines the request helper and the catalog repository. The
            // bookmarks store below takes it.
            readerCacheProvider = DoubleCheck.provider(
                ReaderCacheFactory(requestHelperProvider, catalogRepositoryProvider)
            )
            sessionCacheProvider = DoubleCheck.provider(SessionFactory.InstanceHolder.INSTANCE)
            configParserProvider = DoubleCheck.provider(ConfigParserFactory.InstanceHolder.INSTANCE)
            userProfileParserProvider = DoubleCheck.provider(UserProfileParserFactory.InstanceHolder.INSTANCE)
            registrationConfigParserProvider =
                DoubleCheck.provider(RegistrationConfigParserFactory.InstanceHolder.INSTANCE)
            // The bookmarks store combines the reader cache, the session cache and the three
            // parsers. Its first get() makes all five inputs that are not already made.
            bookmarksStoreProvider = DoubleCheck.provider(
                BookmarksStoreFactory(
                    readerCacheProvider,
                    sessionCacheProvider,
                    configParserProvider,
                    userProfileParserProvider,
                    registrationConfigParserProvider
                )
            )
            userSessionProvider = DoubleCheck.provider(
                SessionServicesFactory(contextProvider, appConfigurationProvider, navigationModelProvider)
            )
            // Not memoized. Each DoubleCheck.lazy over it, as in inject(AppContainer), yields its
            // own router.
            navigationRouterFactory = NavigationRouterFactory(
                appConfigurationProvider,
                cleanupManagerProvider,
                contextHolderProvider
            )
            serviceCacheProvider = DoubleCheck.provider(ServiceCacheFactory(requestHelperProvider))
            storageServiceFactory = StorageServiceFactory(storageModule, serviceManagerProvider)
            purchaseInfoParserProvider = DoubleCheck.provider(PurchaseInfoParserFactory.InstanceHolder.INSTANCE)
            // This is the last binding assigned. It combines the service cache, the session data
            // shared with the service manager, the unwrapped storage service factory, the purchase
            // parser and the configuration.
            tokenStoreProvider = DoubleCheck.provider(
                TokenStoreFactory(
                    serviceCacheProvider,
                    sessionDataProvider,
                    storageServiceFactory,
                    purchaseInfoParserProvider,
                    appConfigurationProvider
                )
            )
        }

        override fun publisherRepository(): PublisherRepository = publisherRepositoryProvider.get()

        override fun appSettings(): AppSettings = appSettingsProvider.get()

        /**
         * Not cached. Each call builds a new DqDataSource, two new mappers and a new
         * IssuesRepository around the configuration, request helper and general info singletons.
         */
        override fun issuesRepository(): IssuesRepository {
            val appConfiguration = appConfigurationProvider.get()
            val context = contextModule.context
            iv0.f(context)
            val generalInfo = generalInfoProvider.get()
            val requestHelper = requestHelperProvider.get()
            val dqDataSource = DqDataSource(appConfiguration, requestHelper, generalInfo, context)
            val xmlNodeToGetIssuesMapper = XmlNodeToGetIssuesMapper()
            val xmlNodeToIssueAccessStatusMapper = XmlNodeToIssueAccessStatusMapper()
            return IssuesRepository(dqDataSource, xmlNodeToGetIssuesMapper, xmlNodeToIssueAccessStatusMapper)
        }

        /**
         * Each injection gets a new DeepLinkHandler and URL parser. Only the configuration,
         * cleanup manager and context holder inside it are shared.
         */
        override fun inject(target: DeepLinkTarget) {
            target.deepLinkHandler = DeepLinkHandler(
                appConfigurationProvider.get(),
                cleanupManagerProvider.get(),
                contextHolderProvider.get(),
                DeepLinkUrlParser()
            )
        }

        /**
         * The context is read from contextModule on each call, so it is whatever that module holds
         * now.
         */
        override fun context(): Context {
            val context = contextModule.context
            iv0.f(context)
            return context
        }

        override fun catalogRepository(): CatalogRepository = catalogRepositoryProvider.get()

        override fun userSettings(): UserSettings = userSettingsProvider.get()

        override fun generalInfo(): GeneralInfo = generalInfoProvider.get()

        override fun inject(view: ToolsView) {
            view.webViewLoader = webViewLoaderProvider.get()
        }

        override fun syncSettings(): SyncSettings = syncSettingsProvider.get()

        /**
         * All five feed types (category, library, home, article and topic) receive the same feed
         * layout manager instance.
         */
        override fun inject(feed: CategoryFeed) {
            feed.feedLayoutManager = feedLayoutManagerProvider.get()
        }

        override fun serviceStatusTracker(): ServiceStatusTracker = serviceStatusTrackerProvider.get()

        override fun inject(feed: LibraryFeed) {
            feed.feedLayoutManager = feedLayoutManagerProvider.get()
        }

        override fun inject(feed: HomeFeed) {
            feed.feedLayoutManager = feedLayoutManagerProvider.get()
        }

        override fun newspaperComparators(): NewspaperComparators = newspaperComparatorsProvider.get()

        /**
         * AddCommentView and BaseCommentsThreadView are handed the same UiStateStore singleton.
         */
        override fun inject(view: AddCommentView) {
            view.uiStateStore = uiStateStoreProvider.get()
        }

        override fun articleSearchProvider(): ArticleSearchProvider = articleSearchProviderProvider.get()

        /**
         * Sets four fields. The service manager may be built here, on the block's first injection,
         * if nothing else has requested it yet.
         */
        override fun inject(block: ArticleToolsBlock) {
            block.webViewLoader = webViewLoaderProvider.get()
            block.appConfiguration = appConfigurationProvider.get()
            block.userSettings = userSettingsProvider.get()
            block.serviceManager = serviceManagerProvider.get()
        }

        override fun presenter(): Presenter = presenterProvider.get()

        override fun requestHelper(): RequestHelper = requestHelperProvider.get()

        override fun serviceManager(): ServiceManager = serviceManagerProvider.get()

        override fun inject(view: BookmarkView) {
            view.webViewLoader = webViewLoaderProvider.get()
        }

        override fun contextHelper(): ContextHelper = contextHelperProvider.get()

        /**
         * The trial eligibility repository is new on each injection. The token store and bookmarks
         * store are the shared singletons, built on first use with their full chains.
         */
        override fun inject(presenter: TrialPresenter) {
            presenter.trialEligibilityRepository = trialEligibilityRepository()
            presenter.tokenStore = tokenStoreProvider.get()
            presenter.bookmarksStore = bookmarksStoreProvider.get()
        }

        /**
         * Not cached. Every call, including getConfigProvider() and each TrialPresenter injection,
         * builds a new repository around the service manager singleton.
         */
        override fun trialEligibilityRepository(): TrialEligibilityRepository {
            val serviceManager = serviceManagerProvider.get()
            return TrialEligibilityRepository(serviceManager)
        }

        override fun authorizationManager(): AuthorizationManager = authorizationManagerProvider.get()

        override fun contextHolder(): ContextHolder = contextHolderProvider.get()

        override fun cleanupManager(): CleanupManager = cleanupManagerProvider.get()

        override fun settingsStore(): SettingsStore = settingsStoreProvider.get()

        /**
         * theme() is evaluated at injection time. The ResourceProvider is made new from the
         * current context for each view, and the other five fields are shared singletons.
         */
        override fun inject(view: ArticleDetailsView) {
            view.theme = theme()
            view.bundleSyncManager = bundleSyncManagerProvider.get()
            val context = contextModule.context
            iv0.f(context)
            view.resourceProvider = ResourceProvider(context)
            view.serviceStatusTracker = serviceStatusTrackerProvider.get()
            view.imageLoader = imageLoaderProvider.get()
            view.shareHelper = shareHelperProvider.get()
            view.commentsLoader = commentsLoaderProvider.get()
        }

        override fun analyticsService(): AnalyticsService = analyticsServiceProvider.get()

        override fun shareHelper(): ShareHelper = shareHelperProvider.get()

        override fun inject(feed: ArticleFeed) {
            feed.feedLayoutManager = feedLayoutManagerProvider.get()
        }

        override fun inject(feed: TopicFeed) {
            feed.feedLayoutManager = feedLayoutManagerProvider.get()
        }

        /**
         * The theme is not cached. The configuration flag is read on each call, so, for example,
         * when useAlternateTheme is true, every later injection gets
         * adFrameworkHolder.alternateTheme until the flag changes.
         */
        override fun theme(): Theme {
            val appConfiguration = appConfigurationProvider.get()
            val holder = adFrameworkHolder
            // The configuration flag picks which of the two held themes is used.
            val theme: Theme
            if (appConfiguration.appearance.useAlternateTheme) {
                theme = holder.alternateTheme
            } else {
                theme = holder.defaultTheme
            }
            iv0.f(theme)
            return theme
        }

        override fun contentRepository(): ContentRepository = contentRepositoryProvider.get()

        /**
         * Mixes eager and deferred fields. Values assigned from get() are built during this call,
         * with their dependency chains. Fields given DoubleCheck.lazy build nothing until first
         * read, and a lazy over a memoized provider then returns the graph-wide instance.
         */
        override fun inject(container: AppContainer) {
            val context = contextModule.context
            iv0.f(context)
            container.appContext = context
            container.languageConfigProvider = DoubleCheck.lazy(userSettingsProvider)
            container.databaseHelper = presenterProvider.get()
            container.articleRepository = DoubleCheck.lazy(catalogDataSourceProvider)
            container.accountServiceProvider = DoubleCheck.lazy(cleanupManagerProvider)
            container.syncSettings = DoubleCheck.lazy(syncSettingsProvider)
            // The lambdas here are not graph singletons. Each inject call makes new lazies, so a
            // second container would get its own SyncService and UserManager.
            container.syncServiceProvider = DoubleCheck.lazy(javax.inject.Provider { app.sync.SyncService() })
            // The lambda captures the context read at the start of this call.
            container.userManagerProvider = DoubleCheck.lazy(javax.inject.Provider { app.users.UserManager(context) })
            container.adFrameworkProvider = DoubleCheck.lazy(themeProviderFactory)
            container.versionManager = DoubleCheck.lazy(versionManagerProvider)
            container.appConfigurationProvider = DoubleCheck.lazy(appConfigurationProvider)
            container.cacheManagerProvider = DoubleCheck.lazy(categoryDaoProvider)
            container.pushInfoProvider = DoubleCheck.lazy(newspaperIndexesProvider)
            container.contentRepository = DoubleCheck.lazy(contentRepositoryProvider)
            container.contentService = DoubleCheck.lazy(contentServiceProvider)
            container.cacheProvider = DoubleCheck.lazy(newspaperComparatorsProvider)
            container.newspaperGroupProvider = DoubleCheck.lazy(newspaperGroupTableProvider)
            container.jobSchedulerProvider = DoubleCheck.lazy(searchDatabaseProvider)
            container.hotspotProvider = DoubleCheck.lazy(downloadedArticlesReaderProvider)
            container.fileAppServiceProvider = DoubleCheck.lazy(previewLayoutManagerProvider)
            container.prefsProvider = DoubleCheck.lazy(javax.inject.Provider { app.dialogs.DialogHelper })
            // The provider read here is assigned by a property initializer after init. This method
            // can run only on a finished component, so the provider is always set by then.
            container.purchaseServiceProvider = DoubleCheck.lazy(deviceActivationServiceProvider)
            // This builds the same DeepLinkHandler as inject(DeepLinkTarget), but at most once per
            // container, on the first read.
            container.deepLinkHandlerProvider = DoubleCheck.lazy(javax.inject.Provider { DeepLinkHandler(appConfigurationProvider.get(), cleanupManagerProvider.get(), contextHolderProvider.get(), DeepLinkUrlParser()) })
            container.editionConfigurationProvider = DoubleCheck.lazy(javax.inject.Provider { app.provider.EditionConfiguration() })
            container.notificationsRepositoryProvider = DoubleCheck.lazy(javax.inject.Provider { app.navigation.NavigationTabs })
            container.editionProvider = DoubleCheck.lazy(javax.inject.Provider { app.provider.Edition() })
            // A new analytics session is made for each injected container.
            container.analyticsSession = app.analytics.AnalyticsSession()
            container.trackerProvider = analyticsServiceProvider.get()
            container.appRatingHelper = appRatingHelperProvider.get()
            container.accountManagerProvider = DoubleCheck.lazy(customProfileAnalyticsProvider)
            container.imageLoader = DoubleCheck.lazy(imageLoaderProvider)
            container.hotspotControllerProvider = DoubleCheck.lazy(appSettingsProvider)
            container.hotspotPresenterProvider = DoubleCheck.lazy(javax.inject.Provider { app.hotspot.presenter.HotspotPresenterImpl(appSettingsProvider.get()) })
            container.commentsLoader = commentsLoaderProvider.get()
            container.userPreferences = generalInfoProvider.get()
            container.accountManagerProvider2 = DoubleCheck.lazy(serviceManagerProvider)
            container.subscriptionService = DoubleCheck.lazy(subscriptionServiceProvider)
            container.authorizationManager = DoubleCheck.lazy(authorizationManagerProvider)
            container.webViewLoader = webViewLoaderProvider.get()
            container.bookmarksStore = DoubleCheck.lazy(bookmarksStoreProvider)
            container.feedLayoutManager = DoubleCheck.lazy(feedLayoutManagerProvider)
            container.shareHelper = shareHelperProvider.get()
            // This is read eagerly, so the service status tracker is built during injection even
            // if nothing has asked for it yet.
            container.loginSessionManager = serviceStatusTrackerProvider.get()
            container.adsLog = adsLogProvider.get()
            container.errorContextHolder = DoubleCheck.lazy(errorContextHolderProvider)
            container.navigationModel = DoubleCheck.lazy(navigationModelProvider)
            container.notificationsControllerProvider = DoubleCheck.lazy(navigationControllerProvider)
            container.publicationsRepositoryProvider = DoubleCheck.lazy(clientConfigRepositoryProvider)
            container.appServiceProvider = DoubleCheck.lazy(serviceReachabilityProvider)
            container.userSession = DoubleCheck.lazy(userSessionProvider)
            container.navigationRouter = DoubleCheck.lazy(navigationRouterFactory)
            container.contentTracker = contentTrackerProvider.get()
        }

        override fun previewLayoutManager(): ArticlePreviewLayoutManager = previewLayoutManagerProvider.get()

        /**
         * Both values are singletons. Injecting the observer can trigger the analytics tracker
         * chain traced at appSettingsProvider.
         */
        override fun inject(observer: AnalyticsObserver) {
            observer.userSettings = userSettingsProvider.get()
            observer.analyticsService = analyticsServiceProvider.get()
        }

        override fun inject(holder: MediaPreviewHolder) {
            holder.toaster = toasterProvider.get()
        }

        override fun inject(view: BaseCommentsThreadView) {
            view.uiStateStore = uiStateStoreProvider.get()
            view.appConfiguration = appConfigurationProvider.get()
        }

        override fun bundleSyncManager(): BundleSyncManager = bundleSyncManagerProvider.get()

        override fun errorContextHolder(): ErrorContextHolder = errorContextHolderProvider.get()

        /**
         * Used both by callers and by deviceActivationServiceProvider's lambda. It fills the five
         * fields from the graph's singletons, so every service injected here shares them.
         */
        override fun inject(service: DeviceActivationService) {
            service.authorizationManager = authorizationManagerProvider.get()
            service.serviceManager = serviceManagerProvider.get()
            service.generalInfo = generalInfoProvider.get()
            service.userSettings = userSettingsProvider.get()
            service.contentRepository = contentRepositoryProvider.get()
        }

        /**
         * The configuration and web view loader are shared singletons. cacheManager is a new
         * CollectionsRepository for each popup.
         */
        override fun inject(popup: ArticleActionsPopup) {
            popup.webViewLoader = webViewLoaderProvider.get()
            popup.appConfiguration = appConfigurationProvider.get()
            popup.cacheManager = collections.CollectionsRepository()
        }

        override fun appConfiguration(): AppConfiguration = appConfigurationProvider.get()

        /*
         * The same bindings under the getter names the feature components read from their core
         * component (app.di2.AppComponent, where the names go by the return type).
         */
        override fun getContext(): Context = context()

        /**
         * Each getter here returns the same singleton as its named accessor above, except
         * getConfigProvider(), which returns a new repository on every call.
         */
        override fun getDownloadManager(): UserSettings = userSettingsProvider.get()

        override fun getDownloadQueue(): GeneralInfo = generalInfoProvider.get()

        override fun getLibraryManager(): ServiceStatusTracker = serviceStatusTrackerProvider.get()

        override fun getAnalyticsTracker(): NewspaperComparators = newspaperComparatorsProvider.get()

        override fun getAuthProvider(): Presenter = presenterProvider.get()

        override fun getPressReaderCore(): ServiceManager = serviceManagerProvider.get()

        override fun getConfigProvider(): TrialEligibilityRepository = trialEligibilityRepository()

        override fun getPreferences(): CleanupManager = cleanupManagerProvider.get()

        override fun getNewspaperCatalog(): SettingsStore = settingsStoreProvider.get()

        override fun getPushClient(): AnalyticsService = analyticsServiceProvider.get()

        override fun getReaderEventBus(): ArticlePreviewLayoutManager = previewLayoutManagerProvider.get()

        override fun getDownloadDispatcher(): AppConfiguration = appConfigurationProvider.get()

        /**
         * VersionManager injects itself while it is built (the first VersionManager.getInstance()),
         * before it reads the stored install time from the user settings.
         */
        override fun inject(manager: VersionManager) {
            // Reading the user settings may build them, together with the configuration and
            // general info, during the VersionManager's own construction.
            manager.preferences = userSettingsProvider.get()
            // The analytics service reaches back to the navigation model through app settings.
            // This getter and inject(AppContainer) take the versionManagerProvider binding from
            // another factory.
            manager.versionInfo = analyticsServiceProvider.get()
        }

        /**
         * The device activation service (the container's purchaseService): one per graph, made on
         * the first call and injected from this graph.
         */
        private val deviceActivationServiceProvider: Provider<DeviceActivationService> =
            DoubleCheck.provider(Provider { DeviceActivationService().also { inject(service = it) } })

        /**
         * The DeviceActivationService provider is a property initializer below the init block, so
         * Kotlin assigns it only after init ends, and no binding in init may use it. After
         * construction, this getter and the container share its single injected service.
         */
        override fun getBillingClient(): DeviceActivationService = deviceActivationServiceProvider.get()

        /**
         * This returns the memoized navigation controller, the same instance the navigation model
         * and the container's notificationsControllerProvider see.
         */
        override fun getUserRepository(): app.navigation.NavigationController = navigationControllerProvider.get()

        /**
         * This is the same BundleSyncManager instance as bundleSyncManager() and
         * inject(ArticleDetailsView) receive.
         */
        override fun getOfflineStore(): BundleSyncManager = bundleSyncManagerProvider.get()

        /** The app's resources in its context (a new manager per call, as di2.ContextServiceFactory makes them). */
        override fun getSessionManager(): app.dialogs.ResourcesManager = app.dialogs.ResourcesManager(context())
    }
}
