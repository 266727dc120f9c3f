/*
 * Assembles the app's dependency graph. A Builder collects five modules and a core component,
 * fills any unset module with a default, and build() passes them all to AppComponent. The
 * AppComponent constructor wires the graph in one pass. Each accessor of the core component is
 * wrapped in a small provider class whose get reads it on every call. Those providers feed
 * repositories, data sources and factories, many of them through ScopedProvider.create. Eighteen
 * view-model classes are then registered in a ProviderMap that backs the view-model factory
 * screens reach through getViewModelFactoryProvider.
 */
package app.di2;

import app.di4.ServiceFactory;

import accountsettings.AccountSettings;
import accountsettings.AccountSettingsFactory;

import app.presenter.contracts.AnalyticsService;
import app.presenter.contracts.ProviderByKind;

import api.AnalyticsApi;

import articles.ArticleHolderProvider;
import articles.ArticleViewModel;

import billing.BillingRepository;

import app.books.ui.BookDetailsViewModel;
import bookdetails.BookDetailsViewModelFactory;

import bookmarks.BookmarkService;

import bookmarkstore.BookmarkStore;
import bookmarkstore.BookmarkStoreFactory;

import app.books.source.BooksLocalDataSource;
import books.BooksRepository;

import branding.CoBrandingManager;

import app.search3.BrazeCardsRepository;
import app.search3.BrazeCardsRepositoryProvider;

import catalog.CatalogService;

import app.library.CleanupManager;

import cobranding.CoBrandingRepository;

import com.braze.Braze;
import com.google.android.gms.internal.ads.iv0;
import com.google.gson.Gson;
import com.evsanor.pressreader.android.core.ServiceManager;
import app.search3.PublicationsSearchViewModel;
import com.evsanor.pressreader.android.ui.OrderViewModel;

import app.dialogs.DialogHelper;
import app.dialogs.ObjectProviderFactory;
import app.dialogs.Presenter;
import app.dialogs.ProviderResult;
import app.dialogs.PublisherProviderFactory;
import app.dialogs.ResourcesManager;

import app.provider.AppConfiguration;
import app.provider.GeneralInfo;
import app.provider.UserSettings;

import app.di2.DeviceManagementViewModelFactory;

import featured.FeaturedContentRepository;

import featuredsearch.FeaturedSearchRepository;

import feed.FeedViewModel;

import feedback.FeedbackHolderProvider;
import feedback.FeedbackViewModel;

import app.hotspot.contract.HotspotPresenter;

import app.publications.ArticleViewModelFactory;
import app.publications.HomeViewModelFactory;
import app.publications.IssueViewModelFactory;
import app.publications.LibraryViewModelFactory;
import app.publications.PublicationViewModel;
import app.publications.PublicationsHubViewModel;
import app.publications.PublicationsHubViewModel2;
import app.publications.SearchSuggestionsViewModel;
import app.publications.SearchViewModel;
import app.publications.SearchViewModelFactory;
import hub.SettingsViewModel;
import app.publications.SettingsViewModelFactory;

import inject.Provider;
import inject.ProviderMap;
import inject.ScopedProvider;

import library.ArticleDetails;
import library.ArticleDetailsFactory;
import library.ArticleFactory;
import library.IssueFactory;

import license.LicenseRemoteDataSourceFactory;

import go.ContextHelper;

import app.lookup.ProviderLookup;

import library.issues.MyLibraryViewModel;
import mylibrary.MyLibraryViewModelFactory;

import navigation.HubNavigator;

import network.AnalyticsApiFactory;
import network.BookmarkServiceFactory;
import app.di2.NetworkModule;
import network.NetworkModuleFactory;
import app.di3.ProviderManagerFactory;

import app.mylibrary.NewspaperModelFactory;
import app.mylibrary.OpenBookHelper;

import notifications.NotificationsHolderProvider;
import notifications.NotificationsViewModel;

import orders.OrderFactory;

import pages.PageService;

import playback.PlaybackState;
import playback.PlaybackStateFactory;

import app.network.ServiceProvider;

import app.providers.PurchaseRequestSender;
import purchases.PurchaseRequestSenderFactory;

import remote.LicenseRemoteDataSource;
import remote.MyLibraryRemoteDataSource;
import app.books.remote.PurchaseRemoteDataSource;

import searchhistory.SearchHistoryManager;

import app.subscription2.NetworkClient;
import session.SessionRepository;
import app.api.SupplierWrapper;

import app.mirovik.MirovikController;

import store.NewspaperStore;

import subscriptions.SubscriptionsViewModel;
import subscriptions.SubscriptionsViewModelFactory;

import sync.BrazeFactory;
import app.bundles.ops.BundleSyncManager;

import app.db.NewspaperComparators;

import ui.PrefsProvider;

import java.util.Objects;

public final class AppComponentFactory {

    /**
     * Each call returns a fresh, empty Builder, and nothing is shared between builders.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable holder read once by build(). The core component must be set before build, while the
     * five modules are optional.
     */
    public static final class Builder {
        /**
         * Public fields that the setters below and build() both write; build() replaces only those
         * still null.
         */
        public NetworkModule networkModule;
        public AppModule prefsModule;
        public StorageModule storageModule;
        public AnalyticsModule analyticsModule;
        public CacheModule cacheModule;
        public ArticleViewComponent coreComponent;

        /**
         * Modules left null get a new default instance, so a caller can set only the core
         * component. For example, a builder with just coreComponent set yields a component over a
         * new NetworkModule, StorageModule, AnalyticsModule, CacheModule and an AppModule whose
         * no-argument constructor sets enabled to true.
         */
        public final AppComponent build() {
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }

            if (this.prefsModule == null) {
                this.prefsModule = new AppModule();
            }

            if (this.storageModule == null) {
                this.storageModule = new StorageModule();
            }

            if (this.analyticsModule == null) {
                this.analyticsModule = new AnalyticsModule();
            }

            if (this.cacheModule == null) {
                this.cacheModule = new CacheModule();
            }

            // The core component has no default. It is passed with its class to iv0.c before the
            // component is constructed, and every per-accessor provider in AppComponent reads from
            // it.
            iv0.c(ArticleViewComponent.class, this.coreComponent);
            return new AppComponent(networkModule, prefsModule, storageModule, analyticsModule, cacheModule, coreComponent);
        }

        /**
         * Objects.requireNonNull throws NullPointerException on null before the field is assigned,
         * so any earlier value stays in place.
         */
        public final void setCoreComponent(AppCoreComponent coreComponent) {
            Objects.requireNonNull(coreComponent);
            this.coreComponent = coreComponent;
        }

        /**
         * Unlike the core setters, this accepts null, and build() then substitutes a new
         * AppModule().
         */
        public final void setPrefsModule(AppModule appModule) {
            this.prefsModule = appModule;
        }

        /** The core graph, in the chained form of the setter above. */
        public final Builder coreComponent(ArticleViewComponent coreComponent) {
            Objects.requireNonNull(coreComponent);
            this.coreComponent = coreComponent;
            return this;
        }

        /** setPrefsModule in the chained form. */
        public final Builder appModule(AppModule appModule) {
            setPrefsModule(appModule);
            return this;
        }
    }

    /**
     * The app graph as the screens read it (BookDetailsFragment): the helper that opens books and
     * the provider of the view-model factory.
     */
    public abstract static class AppComponentImpl {
        /**
         * AppComponent implements this by building a new OpenBookHelper on every call.
         */
        public abstract OpenBookHelper openBookHelper();

        /**
         * AppComponent returns the same provider object on every call, assigned once in its
         * constructor.
         */
        public abstract Provider<ViewModelFactory> getViewModelFactoryProvider();

        /** The app's hotspot controller (the reader's settings of the place it is read in). */
        public static final class HotspotControllerProvider implements javax.inject.Provider<app.mirovik.MirovikController> {
            @Override
            public final app.mirovik.MirovikController get() {
                // Reads the AppContainer singleton rather than the core component at each get, so
                // it returns whatever hotspot controller the container holds at that moment.
                return AppContainer.getInstance().getHotspotController();
            }
        }

        /** The app's SQLite helper (the Presenter getAuthProvider gives) that CacheFactory makes the books' adapter over. */
        public static final class DatabaseHelperProvider implements javax.inject.Provider<Presenter> {
            public final ArticleViewComponent coreComponent;

            public DatabaseHelperProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Presenter get() {
                // Same lookup as DeviceManagerProvider: the core's getAuthProvider result, passed
                // through iv0.e and returned without being stored.
                Presenter presenter = coreComponent.getAuthProvider();
                iv0.e(presenter);
                return presenter;
            }
        }
    }

    /**
     * Holds each node of the graph in a final field assigned once in the constructor. Thin
     * providers over the core component sit beside scoped Provider fields and plain factories, and
     * a ProviderMap ties view-model classes to their factories. It implements AppComponentImpl's
     * two accessors and is also declared a ComponentHolder2.
     */
    public static final class AppComponent extends AppComponentImpl implements ComponentHolder2 {
        /**
         * The core component given to build. getPressReaderAccount reads it directly instead of
         * going through AccountProvider.
         */
        public final ArticleViewComponent appComponent;
        public final CoreProvider coreProvider;
        public final DeviceManagementViewModelFactory deviceManagementFactory;
        public final DeviceInfoProvider deviceInfoProvider;
        public final SubscriptionsViewModelFactory subscriptionsViewModelFactory;
        public final SettingsProvider settingsProvider;
        public final PreferencesProvider preferencesProvider;
        public final ServiceFactory serviceFactory;
        public final AccountProvider accountProvider;
        public final ProviderByKind providerByKind;
        /**
         * Each field typed Provider<...> is assigned the result of ScopedProvider.create in the
         * constructor, and callers obtain the object through get().
         */
        public final Provider<Gson> gsonProvider;
        public final Provider<ServiceProvider> providerManagerFactory;
        public final Provider<AnalyticsApi> analyticsTracker;
        public final Provider<NetworkClient> networkClient;
        public final Provider<ProviderResult> providerResult;
        /**
         * Fields with concrete types are created directly with new, once per AppComponent.
         */
        public final SessionRepository sessionRepository;
        public final BooksRepository booksRepository;
        public final SubscriptionProvider subscriptionProvider;
        public final Provider<BooksLocalDataSource> booksLocalDataSource;
        public final Provider<LicenseRemoteDataSource> licenseRemoteDataSource;
        public final Provider<PurchaseRemoteDataSource> purchaseRemoteDataSource;
        public final Provider<MyLibraryRemoteDataSource> myLibraryRemoteDataSource;
        public final Provider<CatalogService> catalogService;

        /** The books' repository (the catalog service) under the name the search's result rows read it by. */
        public final Provider<CatalogService> getBooksRepositoryProvider() {
            return catalogService;
        }
        public final NewspaperModelFactory newspaperModelFactory;
        public final ArticleFactory articleFactory;
        public final IssueFactory issueFactory;
        public final UserProvider userProvider;
        public final Provider<ArticleDetails> articleDetails;
        public final MyLibraryViewModelFactory myLibraryViewModelFactory;
        public final AuthProvider authProvider;
        public final Provider<BookmarkService> bookmarkService;
        public final LocaleProvider localeProvider;
        public final Provider<PageService> pageService;
        public final CoBrandingRepository coBrandingRepository;
        public final BookDetailsViewModelFactory bookDetailsViewModelFactory;
        public final SettingsViewModelFactory settingsViewModelFactory;
        public final ConfigProvider configProvider;
        public final Provider<Braze> providerFactory;
        public final Provider<BrazeCardsRepository> brazeCardsRepository;
        public final CoBrandingManager coBrandingManager;
        public final HubNavigator hubNavigator;
        public final BillingClientFactory billingClientFactory;
        public final ContextProvider contextProvider;
        public final BillingRepository billingRepository;
        public final Provider<HotspotPresenter> hotspotPresenter;
        public final Provider<ProviderLookup> providerLookup;
        public final SearchHistoryManager searchHistoryManager;
        public final Provider<FeaturedContentRepository> featuredContentRepository;
        public final HomeViewModelFactory homeViewModelFactory;
        public final SearchAnalyticsFactory searchAnalyticsFactory;
        public final SearchPresenterFactory searchPresenterFactory;
        public final IssueViewModelFactory issueViewModelFactory;
        public final FeaturedSearchFactory featuredSearchFactory;
        public final FeaturedSearchRepository featuredSearchRepository;
        public final ArticleViewModelFactory articleViewModelFactory;
        public final RemoteConfigProvider remoteConfigProvider;
        public final SearchViewModelFactory searchViewModelFactory;
        public final LibraryViewModelFactory libraryViewModelFactory;
        public final ThemeProvider themeProvider;
        public final Provider<PurchaseRequestSender> purchaseRequestSender;
        public final Provider<BookmarkStore> bookmarkStore;
        public final Provider<AccountSettings> accountSettings;
        public final Provider<PlaybackState> playbackState;
        public final ClockProvider clockProvider;
        public final BillingProvider billingProvider;
        public final OrderFactory orderFactory;
        /**
         * Map from view-model class to factory, built near the end of the constructor and handed
         * to the view-model factory.
         */
        public final ProviderMap providerMap;
        /**
         * Provider of the ViewModelFactory that NetworkModuleFactory.create makes over
         * providerMap. getViewModelFactoryProvider returns it.
         */
        public final Provider<ViewModelFactory> viewModelFactory;
        public final Provider<DialogHelper> dialogHelper;

        /**
         * Wires the graph top-down in a single pass. It starts with the core-backed providers,
         * then network, session and book sources, the catalog and the library and book-detail
         * factories. Branding, billing, search, playback and orders follow, and the view-model map
         * comes last. Java's definite-assignment rule for final fields stops a line from reading a
         * field assigned below it, so moving a line above its inputs fails to compile.
         */
        public AppComponent(NetworkModule networkModule, AppModule prefsModule, StorageModule storageModule, AnalyticsModule analyticsModule, CacheModule cacheModule, ArticleViewComponent coreComponent) {
            this.appComponent = coreComponent;
            // The core providers hold only the core component and call its accessor on each get,
            // so they can be made before anything else. Several of them are shared by many
            // factories further down.
            this.coreProvider = new CoreProvider(coreComponent);
            this.deviceManagementFactory = new DeviceManagementViewModelFactory(this.coreProvider);
            this.deviceInfoProvider = new DeviceInfoProvider(coreComponent);
            // Built over deviceInfoProvider and registered below as the factory for
            // SubscriptionsViewModel.
            this.subscriptionsViewModelFactory = new SubscriptionsViewModelFactory(this.deviceInfoProvider);
            this.settingsProvider = new SettingsProvider(coreComponent);
            this.preferencesProvider = new PreferencesProvider(coreComponent);
            // Registered below as the factory for AboutViewModel.
            this.serviceFactory = new ServiceFactory(this.settingsProvider, this.preferencesProvider);
            this.accountProvider = new AccountProvider(coreComponent);
            // Registered below as the factory for FeedViewModel.
            this.providerByKind = new ProviderByKind(this.accountProvider, 1);
            // The Gson provider is shared by the provider manager on the next line and the My
            // Library remote data source.
            this.gsonProvider = ScopedProvider.create(new NetworkModuleFactory(0, networkModule));
            // Shared by the analytics tracker, the bookmark service and the provider lookup below.
            this.providerManagerFactory = ScopedProvider.create(new ProviderManagerFactory(networkModule, this.coreProvider, this.settingsProvider, this.gsonProvider));
            this.analyticsTracker = ScopedProvider.create(new AnalyticsApiFactory(networkModule, this.providerManagerFactory));
            this.networkClient = ScopedProvider.create(new SupplierWrapper(this.preferencesProvider));
            this.providerResult = ScopedProvider.create(new PublisherProviderFactory(this.networkClient, this.accountProvider));
            // The session repository feeds booksRepository, the local PrefsProvider and
            // searchHistoryManager.
            this.sessionRepository = new SessionRepository(this.accountProvider, this.providerResult);
            this.booksRepository = new BooksRepository(this.accountProvider, this.analyticsTracker, this.sessionRepository);
            this.subscriptionProvider = new SubscriptionProvider(coreComponent);
            // These two are locals. The device-manager provider and cache-directory provider reach
            // the graph solely through the books local data source.
            DeviceManagerProvider provider = new DeviceManagerProvider(coreComponent);
            CacheDirectoryProvider cacheDirectoryProvider = new CacheDirectoryProvider(prefsModule, provider);
            // The four book data sources and the catalog service each receive prefsModule, so the
            // AppModule chosen in the Builder reaches all of them.
            this.booksLocalDataSource = ScopedProvider.create(new BooksLocalDataSourceFactory(prefsModule, this.preferencesProvider, this.subscriptionProvider, cacheDirectoryProvider));
            this.licenseRemoteDataSource = ScopedProvider.create(new LicenseRemoteDataSourceFactory(prefsModule, this.accountProvider, this.settingsProvider));
            this.purchaseRemoteDataSource = ScopedProvider.create(new PurchaseRemoteDataSourceFactory(prefsModule, this.accountProvider));
            this.myLibraryRemoteDataSource = ScopedProvider.create(new MyLibraryRemoteDataSourceFactory(prefsModule, this.accountProvider, this.gsonProvider));
            // Combines the books repository and all four data sources. It is read by the
            // newspaper, article, issue, article-details, My Library, book-detail, home,
            // issue-view and library factories, by the books-list entry and by
            // getPressReaderAccount.
            this.catalogService = ScopedProvider.create(new CatalogServiceFactory(prefsModule, this.booksRepository, this.booksLocalDataSource, this.licenseRemoteDataSource, this.purchaseRemoteDataSource, this.myLibraryRemoteDataSource));
            this.newspaperModelFactory = new NewspaperModelFactory(this.catalogService, this.accountProvider);
            this.articleFactory = new ArticleFactory(this.catalogService);
            this.issueFactory = new IssueFactory(this.catalogService);
            this.userProvider = new UserProvider(coreComponent);
            this.articleDetails = ScopedProvider.create(new ArticleDetailsFactory(this.catalogService, this.userProvider));
            this.myLibraryViewModelFactory = new MyLibraryViewModelFactory(this.newspaperModelFactory, this.catalogService, this.articleFactory, this.issueFactory, this.articleDetails, this.userProvider);
            this.authProvider = new AuthProvider(coreComponent);
            this.bookmarkService = ScopedProvider.create(new BookmarkServiceFactory(networkModule, this.providerManagerFactory, 0));
            // A local combining the bookmark service and the session, used only by the page
            // service on the next lines.
            PrefsProvider prefsProvider = new PrefsProvider(this.bookmarkService, this.sessionRepository);
            this.localeProvider = new LocaleProvider(coreComponent);
            this.pageService = ScopedProvider.create(new PageServiceFactory(cacheModule, prefsProvider, this.localeProvider));
            // Built on the page service and locale provider, and passed to the book-detail, home,
            // library and order factories and to the books-list entry.
            this.coBrandingRepository = new CoBrandingRepository(this.pageService, this.localeProvider);
            this.bookDetailsViewModelFactory = new BookDetailsViewModelFactory(this.catalogService, this.newspaperModelFactory, this.authProvider, this.coBrandingRepository);
            this.settingsViewModelFactory = new SettingsViewModelFactory(this.preferencesProvider);
            this.configProvider = new ConfigProvider(coreComponent);
            // The Braze provider takes cacheModule and coreProvider, and the cards repository
            // below is built on it; only the home factory reads that repository.
            this.providerFactory = ScopedProvider.create(new BrazeFactory(cacheModule, this.coreProvider));
            this.brazeCardsRepository = ScopedProvider.create(new BrazeCardsRepositoryProvider(this.providerFactory));
            this.coBrandingManager = new CoBrandingManager(this.preferencesProvider, this.userProvider, this.deviceInfoProvider);
            this.hubNavigator = new HubNavigator(this.subscriptionProvider, this.configProvider, this.preferencesProvider);
            this.billingClientFactory = new BillingClientFactory(storageModule, this.coreProvider);
            this.contextProvider = new ContextProvider(coreComponent);
            // Combines the billing client factory with ContextProvider; the home view-model
            // factory takes it.
            this.billingRepository = new BillingRepository(this.billingClientFactory, this.contextProvider);
            this.hotspotPresenter = ScopedProvider.create(new HotspotPresenterFactory(cacheModule, this.localeProvider));
            this.providerLookup = ScopedProvider.create(new ProviderLookupFactory(cacheModule, this.providerManagerFactory));
            this.searchHistoryManager = new SearchHistoryManager(this.providerLookup, this.sessionRepository);
            this.featuredContentRepository = ScopedProvider.create(new FeaturedContentRepositoryFactory(cacheModule, this.searchHistoryManager, this.preferencesProvider, this.localeProvider));
            // The MirovikRepository provider is made inline from a constructor reference and is
            // not kept as a field, so only the home view-model factory reaches it.
            this.homeViewModelFactory = new HomeViewModelFactory(this.preferencesProvider, this.catalogService, this.deviceInfoProvider, this.configProvider, this.brazeCardsRepository, this.coBrandingManager, this.hubNavigator, this.billingRepository, ScopedProvider.create((inject.Provider<mirovik.MirovikRepository>) mirovik.MirovikRepository::new), this.coBrandingRepository, this.subscriptionProvider, this.featuredContentRepository);
            this.searchAnalyticsFactory = new SearchAnalyticsFactory(analyticsModule);
            // The search presenter factory takes the analytics module, the search analytics
            // factory and the featured content repository, and feeds the issue view-model factory.
            this.searchPresenterFactory = new SearchPresenterFactory(analyticsModule, this.searchAnalyticsFactory, this.featuredContentRepository);
            this.issueViewModelFactory = new IssueViewModelFactory(this.searchPresenterFactory, this.catalogService, this.preferencesProvider, this.deviceInfoProvider);
            this.featuredSearchFactory = new FeaturedSearchFactory(analyticsModule, this.featuredContentRepository);
            this.featuredSearchRepository = new FeaturedSearchRepository(this.featuredSearchFactory, this.preferencesProvider);
            this.articleViewModelFactory = new ArticleViewModelFactory(this.deviceInfoProvider, this.featuredSearchFactory);
            this.remoteConfigProvider = new RemoteConfigProvider(coreComponent);
            this.searchViewModelFactory = new SearchViewModelFactory(this.remoteConfigProvider, this.deviceInfoProvider, this.preferencesProvider, this.hubNavigator, this.accountProvider);
            this.libraryViewModelFactory = new LibraryViewModelFactory(this.catalogService, this.deviceInfoProvider, this.coBrandingRepository, this.featuredSearchFactory, this.featuredContentRepository, this.preferencesProvider);
            this.themeProvider = new ThemeProvider(coreComponent);
            this.purchaseRequestSender = ScopedProvider.create(new PurchaseRequestSenderFactory(this.themeProvider));
            // The bookmark store and account settings come from InstanceHolder.INSTANCE factories
            // that take no inputs, and both then feed playbackState.
            this.bookmarkStore = ScopedProvider.create(BookmarkStoreFactory.InstanceHolder.INSTANCE);
            this.accountSettings = ScopedProvider.create(AccountSettingsFactory.InstanceHolder.INSTANCE);
            this.playbackState = ScopedProvider.create(new PlaybackStateFactory(this.purchaseRequestSender, this.bookmarkStore, this.contextProvider, this.accountSettings, this.preferencesProvider));
            this.clockProvider = new ClockProvider(coreComponent);
            this.billingProvider = new BillingProvider(coreComponent);
            // Takes eleven inputs, from providerResult through coBrandingRepository, and becomes
            // the last entry in the view-model map.
            this.orderFactory = new OrderFactory(this.providerResult, this.accountProvider, this.playbackState, this.billingClientFactory, this.clockProvider, this.billingProvider, this.localeProvider, this.authProvider, this.preferencesProvider, this.subscriptionProvider, this.coBrandingRepository);

            // Maps each view model class to the provider that creates it
            ProviderMap.Builder builder = new ProviderMap.Builder<>(18);
            // The map builder is sized 18, one per put call in this block. Each view model class
            // is the key its factory is looked up by.
            builder.put(com.evsanor.pressreader.android.devicemanagement.DeviceManagementViewModel.class, deviceManagementFactory);
            // Feedback, notifications and article view models use InstanceHolder.INSTANCE holders
            // and take nothing from this graph.
            builder.put(FeedbackViewModel.class, FeedbackHolderProvider.FeedbackHolder.INSTANCE);
            builder.put(SubscriptionsViewModel.class, subscriptionsViewModelFactory);
            builder.put(NotificationsViewModel.class, NotificationsHolderProvider.NotificationsHolder.INSTANCE);
            builder.put(com.evsanor.pressreader.android.ui.about.AboutViewModel.class, serviceFactory);
            builder.put(ArticleViewModel.class, ArticleHolderProvider.ArticleHolder.INSTANCE);
            builder.put(FeedViewModel.class, providerByKind);
            builder.put(MyLibraryViewModel.class, myLibraryViewModelFactory);
            builder.put(BookDetailsViewModel.class, bookDetailsViewModelFactory);
            // The only entry given as a lambda. Each time it runs it calls get on catalogService
            // and coBrandingRepository and builds a new BooksListViewModel from them; it captures
            // this, so it reads the fields at call time.
            builder.put(app.books.ui.BooksListViewModel.class, () -> new app.books.ui.BooksListViewModel(catalogService.get(), coBrandingRepository.get()));
            builder.put(SettingsViewModel.class, settingsViewModelFactory);
            builder.put(PublicationsHubViewModel.class, homeViewModelFactory);
            // Lookup goes by the key, not by the factory's name. SearchViewModel uses
            // issueViewModelFactory and PublicationViewModel uses searchViewModelFactory, so edit
            // these entries by key.
            builder.put(SearchViewModel.class, issueViewModelFactory);
            builder.put(PublicationsSearchViewModel.class, featuredSearchRepository);
            builder.put(SearchSuggestionsViewModel.class, articleViewModelFactory);
            builder.put(PublicationViewModel.class, searchViewModelFactory);
            builder.put(PublicationsHubViewModel2.class, libraryViewModelFactory);
            builder.put(OrderViewModel.class, orderFactory);
            // The finished map is kept as providerMap and given to the view-model factory on the
            // next line.
            this.providerMap = builder.build();

            this.viewModelFactory = ScopedProvider.create(NetworkModuleFactory.create(this.providerMap));
            // The dialog helper comes from an input-free InstanceHolder factory and is not part of
            // the map.
            this.dialogHelper = ScopedProvider.create(ObjectProviderFactory.InstanceHolder.INSTANCE);
        }

        /** A new OpenBookHelper (getPressReaderAccount). */
        @Override
        public final OpenBookHelper openBookHelper() {
            // Delegates so that the AppComponentImpl contract and the named method share one path.
            return getPressReaderAccount();
        }

        /** The provider of the graph's view-model factory (over the map of view model providers). */
        @Override
        public final Provider<ViewModelFactory> getViewModelFactoryProvider() {
            return viewModelFactory;
        }

        /**
         * Reads catalogService.get() and the core's getPressReaderCore at call time and passes the
         * core through iv0.e. It returns a new OpenBookHelper on each call, and nothing is cached
         * here.
         */
        public final OpenBookHelper getPressReaderAccount() {
            CatalogService service = catalogService.get();
            ServiceManager appPressReaderCore = appComponent.getPressReaderCore();

            iv0.e(appPressReaderCore);
            return new OpenBookHelper(service, appPressReaderCore);
        }

        /**
         * Returns the core's getContext value as a raw Object, so consumers cast it, and unlike
         * most siblings it does not pass the value to iv0.e. It is used by the device-management,
         * provider-manager, Braze and billing-client factories.
         */
        public static final class CoreProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public CoreProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                return coreComponent.getContext();
            }
        }

        /**
         * Returns the ResourcesManager from the core's getSessionManager after iv0.e. It is shared
         * by the subscriptions, branding, home, issue, article, search and library factories.
         */
        public static final class DeviceInfoProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public DeviceInfoProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                ResourcesManager appSessionManager = coreComponent.getSessionManager();
                iv0.e(appSessionManager);
                return appSessionManager;
            }
        }

        /**
         * Returns the GeneralInfo from the core's getDownloadQueue after iv0.e. It is read by the
         * about factory, the provider manager and the license data source.
         */
        public static final class SettingsProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public SettingsProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                GeneralInfo downloadQueue = coreComponent.getDownloadQueue();
                iv0.e(downloadQueue);
                return downloadQueue;
            }
        }

        /**
         * Returns the AppConfiguration from the core's getDownloadDispatcher after iv0.e, and it
         * is the most widely passed core provider in the constructor.
         */
        public static final class PreferencesProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public PreferencesProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                AppConfiguration downloadDispatcher = coreComponent.getDownloadDispatcher();
                iv0.e(downloadDispatcher);
                return downloadDispatcher;
            }
        }

        /**
         * Returns the ServiceManager from the core's getPressReaderCore after iv0.e.
         * getPressReaderAccount makes the same call directly.
         */
        public static final class AccountProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public AccountProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                ServiceManager appPressReaderCore = coreComponent.getPressReaderCore();
                iv0.e(appPressReaderCore);
                return appPressReaderCore;
            }
        }

        /**
         * Returns the UserSettings from the core's getDownloadManager after iv0.e. It is read by
         * the books local data source, the hub navigator, the home factory and the order factory.
         */
        public static final class SubscriptionProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public SubscriptionProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                UserSettings downloadManager = coreComponent.getDownloadManager();
                iv0.e(downloadManager);
                return downloadManager;
            }
        }

        /**
         * Same call as DatabaseHelperProvider, returning getAuthProvider's Presenter. It is
         * created only as the constructor's local for the cache-directory provider.
         */
        public static final class DeviceManagerProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public DeviceManagerProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                Presenter presenter = coreComponent.getAuthProvider();
                iv0.e(presenter);
                return presenter;
            }
        }

        /**
         * Returns the CleanupManager from the core's getPreferences after iv0.e. It is read by
         * article details, the My Library factory and the branding manager.
         */
        public static final class UserProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public UserProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                CleanupManager preferences = coreComponent.getPreferences();
                iv0.e(preferences);
                return preferences;
            }
        }

        /**
         * Returns the AnalyticsService from the core's getPushClient after iv0.e. It is read by
         * the book-detail and order factories.
         */
        public static final class AuthProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public AuthProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                AnalyticsService appPushClient = coreComponent.getPushClient();
                iv0.e(appPushClient);
                return appPushClient;
            }
        }

        /**
         * Returns the MirovikController from the core's getImageLoader after iv0.e. It is read by
         * the page service, co-branding, hotspot, featured content and order factories.
         */
        public static final class LocaleProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public LocaleProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                MirovikController downloadManager = coreComponent.getImageLoader();
                iv0.e(downloadManager);
                return downloadManager;
            }
        }

        /**
         * Returns the ContextHelper from the core's getLogger after iv0.e. It is read by the hub
         * navigator and the home factory.
         */
        public static final class ConfigProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public ConfigProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                ContextHelper appLogger = coreComponent.getLogger();
                iv0.e(appLogger);
                return appLogger;
            }
        }

        /**
         * Returns the core's getConfigProvider value without iv0.e. It is read by the billing
         * repository and the playback state factory.
         */
        public static final class ContextProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public ContextProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                return coreComponent.getConfigProvider();
            }
        }

        /**
         * Returns the BundleSyncManager from the core's getOfflineStore after iv0.e. Only the
         * search view-model factory reads it.
         */
        public static final class RemoteConfigProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public RemoteConfigProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                BundleSyncManager appOfflineStore = coreComponent.getOfflineStore();
                iv0.e(appOfflineStore);

                return appOfflineStore;
            }
        }

        /**
         * Returns the core's NewspaperStore after iv0.e. Only the purchase request sender factory
         * reads it.
         */
        public static final class ThemeProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public ThemeProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                NewspaperStore newspaperStore = coreComponent.getNewspaperStore();
                iv0.e(newspaperStore);

                return newspaperStore;
            }
        }

        /**
         * Returns the core's getNetworkClient value without iv0.e. Only the order factory reads
         * it.
         */
        public static final class ClockProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public ClockProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                return coreComponent.getNetworkClient();
            }
        }

        /**
         * Returns the NewspaperComparators from the core's getAnalyticsTracker after iv0.e. Only
         * the order factory reads it.
         */
        public static final class BillingProvider implements Provider {
            public final ArticleViewComponent coreComponent;

            public BillingProvider(ArticleViewComponent coreComponent) {
                this.coreComponent = coreComponent;
            }

            @Override
            public final Object get() {
                NewspaperComparators analyticsTracker = coreComponent.getAnalyticsTracker();
                iv0.e(analyticsTracker);
                return analyticsTracker;
            }
        }
    }
}
