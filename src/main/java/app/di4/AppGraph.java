/*
 * Builds the app's dependency graph around one core graph of type app.di2.AppComponent.
 * AppGraphBuilder takes that core graph, creates defaults for the three other modules and hands
 * all four to the AppComponent constructor, which wires the providers in dependency order. Each
 * nested provider class calls one core-graph getter on every get. Providers wrapped in
 * DoubleCheck.provider create their value once and reuse it for the life of that AppComponent.
 * Screens obtain view models through a class-keyed map of factories behind
 * viewModelFactoryProvider, and AppGraph.get returns the graph the app initializer has stored.
 */
package app.di4;

import app.adapters.IssuePurchaseViewModel;
import app.adapters.ServicesProvider;
import app.api.ServiceErrorHandlerFactory;
import app.api.ServiceSupplier;
import app.api.SupplierWrapper;
import app.authorization.DeviceActivationService;
import app.books.ClientConfigRepository;
import app.bundles.ops.BundleSyncManager;
import app.collections.CollectionPublicationsFactory;
import app.collections2.CollectionsViewModel;
import app.collections2.CollectionsViewModelFactory;
import app.dialogs.ErrorFallbackHandler;
import app.dialogs.PublisherProviderFactory;
import app.dialogs.ResourcesManager;
import app.di2.ArticleViewComponent;
import app.di2.BillingClientFactory;
import app.di2.BillingModule;
import app.di2.ViewModelFactory;
import app.di3.GsonMapFactory;
import app.hub.feed.Category;
import app.hub.feed.PublicationsHubViewModel;
import app.library.CleanupManager;
import app.more.handlers.MoreViewModel;
import app.more.handlers.MoreViewModelFactory;
import app.presenter.contracts.AnalyticsService;
import app.provider.AppConfiguration;
import app.provider.GeneralInfo;
import app.provider.UserSettings;
import app.providers.InAppPurchaseUploader;
import app.providers.CatalogCacheProvider;
import app.providers.ReaderCache;
import app.providers.ReaderCacheProvider;
import app.providers.ServiceCache;
import app.providers.ServiceCacheProvider;

import account.AccountObjectFactory;
import account.DefaultObjectProvider;
import account.FactoryObjectProvider;
import account.HandlerObjectProvider;
import account.ManagerObjectProvider;
import account.RegistrationConfigParser;
import account.SettingsParser;
import account.UserProfileParser;

import catalog.CatalogService;

import com.google.android.gms.internal.ads.i01;
import com.google.android.gms.internal.ads.iv0;
import com.google.android.gms.internal.ads.q42;
import com.google.gson.Gson;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.oem.OemViewModel;

import contentcache.ContentCacheData;
import contentcache.ContentCacheDataProvider;
import contentcache.ContentCacheIndex;
import contentcache.ContentCacheIndexProvider;

import featured.FeaturedContentRepository;

import go.ContextHelper;

import library.issues.MyLibraryViewModel;

import managers.ManagerFactory;

import presenters.MainViewModel;
import presenters.PresenterFactory;
import presenters.PresenterFactoryImpl;

import process.ProcessHelperFactory;

import publications.browse.PublicationsViewModel;
import publications.browse.PublicationsViewModelFactory;

import em.CatalogRepository;

import repositories.ReaderRepository;
import repositories.ReaderRepositoryProvider;
import repositories.ServiceRepository;
import repositories.ServiceRepositoryProvider;

import library.books.SelectionStore;

import services.ApiService;

import app.mirovik.MirovikController;

import sources.FeaturedContentSourceFactory;

import startup.OemFactoryProvider;

import storage.StorageViewModel;
import storage.StorageViewModelFactory;

import store.NewspaperStore;

import java.util.Objects;

public final class AppGraph {
    /**
     * Every call returns a new, empty builder, so modules set on one builder never reach another.
     */
    public static AppGraphBuilder newBuilder() {
        return new AppGraphBuilder();
    }

    /** The same fresh builder, under the name the app initializer calls. */
    public static AppGraphBuilder builder() {
        return newBuilder();
    }

    /** The graph the app initializer built (App makes the initializer when it starts). */
    public static AppComponent get() {
        // While AppInitializer.instance is null this throws IllegalStateException instead of
        // returning null. The stored component is then cast to AppGraph.AppComponent, so it must
        // be an instance of that class or the cast throws ClassCastException.
        AppInitializer initializer = AppInitializer.instance;
        if (initializer == null) {
            throw new IllegalStateException("The app graph is not built yet");
        }
        return (AppComponent) initializer.component;
    }

    /** The built graph, as the app initializer keeps it. */
    public interface Component {
        /** Hands out the hotspot controller (FeaturedContentFactory takes one). */
        interface HotspotControllerProvider extends dagger.internal.Factory<app.mirovik.MirovikController> {
        }

        /** The core graph's parts the app's views inject themselves from (KyM's web layout). */
        CoreComponent getAppComponent();

        /** The app module the screens take their providers from (the channels dialog's resources). */
        default app.di2.AppModule getAppModule() {
            // A new AppModule is created on every call; a caller that needs one shared instance
            // must keep the result itself.
            return new app.di2.AppModule();
        }

        /** The view models' factory the screens make their view models with (the social sign-in's). */
        javax.inject.Provider<ViewModelFactory> getViewModelFactoryProvider();
    }

    /** What the views read from the core graph through the built graph. */
    public interface CoreComponent {
        /** The ad framework the configuration picks (the core graph's theme()). */
        app.advertising.AdvertisementFramework advertisementFramework();
    }

    /**
     * Collects the modules for one graph; the fields are public, so they can also be set directly.
     * build fills the three module fields with new instances when they are null. The core graph
     * (appModule) has no default: left unset, every core-graph provider would call its getter on
     * null.
     */
    public static final class AppGraphBuilder {
        public q42 cacheModule;
        public BillingModule networkModule;
        public i01 storageModule;
        public app.di2.AppComponent appModule;

        /**
         * Each call builds a separate AppComponent. The DoubleCheck caches live inside that
         * component, so two builds produce two sets of memoized objects, for example two
         * ReaderRepository instances. The defaults are written back into the builder fields, so a
         * second build reuses the same module objects.
         */
        public final AppComponent build() {
            if (this.networkModule == null) {
                this.networkModule = new BillingModule();
            }

            if (this.cacheModule == null) {
                this.cacheModule = new q42();
            }

            if (this.storageModule == null) {
                this.storageModule = new i01();
            }
            iv0.c(app.di2.AppComponent.class, this.appModule);
            return new AppComponent(this.networkModule, this.cacheModule, this.storageModule, this.appModule);
        }

        /**
         * Throws NullPointerException on null. The ArticleViewComponent is stored in a field of
         * type app.di2.AppComponent, so it is one; getAppComponent later casts it back to
         * ArticleViewComponent.
         */
        public final void setAppModule(ArticleViewComponent appComponent) {
            Objects.requireNonNull(appComponent);
            this.appModule = appComponent;
        }

        /** setAppModule in the chained form: the core graph the providers read from. */
        public final AppGraphBuilder coreComponent(ArticleViewComponent appComponent) {
            setAppModule(appComponent);
            return this;
        }
    }

    /**
     * Every field is assigned once in the constructor and never changes. Consumers share the
     * provider objects they were given, so a DoubleCheck-wrapped field such as
     * readerRepositoryProvider hands the same instance to every factory that took it and to any
     * direct caller.
     */
    public static final class AppComponent implements Component {
        @Override
        public javax.inject.Provider<ViewModelFactory> getViewModelFactoryProvider() {
            return viewModelFactoryProvider;
        }

        public final app.di2.AppComponent appModule;
        public final AppConfigurationProvider appConfigurationProvider;
        public final UserSettingsProvider userSettingsProvider;
        public final ServiceManagerProvider serviceManagerProvider;
        public final OemFactoryProvider oemFactoryProvider;
        public final NetworkClientProvider networkClientProvider;
        public final ContextProvider contextProvider;
        public final BillingClientFactory billingClientFactory;
        public final NewspaperStoreProvider newspaperStoreProvider;
        /**
         * Holds a memoized InAppPurchaseUploader built by CatalogCacheProvider from the newspaper
         * store; PresenterFactoryImpl and ServicesProvider both receive this one provider.
         */
        public final javax.inject.Provider<InAppPurchaseUploader> catalogCacheProvider;
        public final ResourcesManagerProvider resourcesManagerProvider;
        public final BundleSyncManagerProvider bundleSyncManagerProvider;
        public final javax.inject.Provider<ReaderCache> readerCacheProvider;
        public final javax.inject.Provider<ContentCacheData> contentCacheDataProvider;
        public final ConfigProviderSource configProviderSource;
        public final javax.inject.Provider<RegistrationConfigParser> registrationConfigParserProvider;
        public final javax.inject.Provider<ReaderRepository> readerRepositoryProvider;
        public final javax.inject.Provider<ServiceCache> serviceCacheProvider;
        public final javax.inject.Provider<ContentCacheIndex> contentCacheIndexProvider;
        public final javax.inject.Provider<UserProfileParser> userProfileParserProvider;
        public final javax.inject.Provider<SettingsParser> settingsParserProvider;
        public final javax.inject.Provider<AccountObjectFactory> bayFactoryProvider;
        public final javax.inject.Provider<ServiceRepository> serviceRepositoryProvider;
        public final PresenterFactory presenterFactory;
        public final AnalyticsServiceProvider analyticsServiceProvider;
        public final PresenterFactoryImpl presenterFactoryImpl;
        public final GeneralInfoProvider generalInfoProvider;
        public final javax.inject.Provider<Gson> gsonProvider;
        public final javax.inject.Provider<ApiService> apiServiceProvider;
        public final javax.inject.Provider<app.api.ConfigurationHolder> serviceSupplierProvider;
        public final javax.inject.Provider<ErrorFallbackHandler> errorFallbackHandlerProvider;
        public final javax.inject.Provider<FeaturedContentRepository> featuredContentRepositoryProvider;
        public final PublicationsViewModelFactory browseFactory;
        public final Category categoryFactory;
        public final CollectionPublicationsFactory guest;
        public final CollectionsViewModelFactory collectionsViewModelFactory;
        public final ServicesProvider servicesProvider;
        public final StorageViewModelFactory impl;
        public final MoreViewModelFactory factory;
        public final javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider;

        /** The view models' factory (a screen's ViewModelProvider.Factory). */
        public javax.inject.Provider<ViewModelFactory> getViewModelFactory() {
            return viewModelFactoryProvider;
        }
        public final javax.inject.Provider<CatalogService> catalogProvider;

        /**
         * Each provider is created after every provider it takes, because later constructors
         * receive earlier fields or locals as arguments; moving a line above its inputs no longer
         * compiles. Of the modules, netModule feeds only BillingClientFactory. storageModule feeds
         * the Gson, API service and featured content factories. cacheModule feeds only the catalog
         * provider.
         */
        public AppComponent(BillingModule netModule, q42 cacheModule, i01 storageModule, app.di2.AppComponent appModule) {
            this.appModule = appModule;

            // The core-graph adapters come first. They store only appModule and call its getter on
            // get, so creating them here does not yet read anything from the core graph.
            this.appConfigurationProvider = new AppConfigurationProvider(appModule);
            this.userSettingsProvider = new UserSettingsProvider(appModule);
            this.serviceManagerProvider = new ServiceManagerProvider(appModule);
            // Kept as a local because only OemFactoryProvider uses it.
            DeviceActivationServiceProvider deviceActivationServiceProvider = new DeviceActivationServiceProvider(appModule);

            this.oemFactoryProvider = new OemFactoryProvider(appConfigurationProvider, userSettingsProvider, serviceManagerProvider, deviceActivationServiceProvider);
            this.networkClientProvider = new NetworkClientProvider(appModule);
            this.contextProvider = new ContextProvider(appModule);
            this.billingClientFactory = new BillingClientFactory(netModule, contextProvider);
            this.newspaperStoreProvider = new NewspaperStoreProvider(appModule);
            // DoubleCheck.provider creates the value on the first get and returns that same object
            // afterwards. CatalogCacheProvider, ReaderCacheProvider and ServiceCacheProvider all
            // read the one NewspaperStoreProvider, but each of them is memoized on its own.
            this.catalogCacheProvider = dagger.internal.DoubleCheck.provider(new CatalogCacheProvider(newspaperStoreProvider));
            this.resourcesManagerProvider = new ResourcesManagerProvider(appModule);
            this.bundleSyncManagerProvider = new BundleSyncManagerProvider(appModule);
            this.readerCacheProvider = dagger.internal.DoubleCheck.provider(new ReaderCacheProvider(newspaperStoreProvider));
            // The holder INSTANCE factories are shared objects; the DoubleCheck wrapper makes this
            // graph cache the first value each one returns.
            this.contentCacheDataProvider = dagger.internal.DoubleCheck.provider(ContentCacheDataProvider.ContentProviderHolder.INSTANCE);
            this.configProviderSource = new ConfigProviderSource(appModule);
            this.registrationConfigParserProvider = dagger.internal.DoubleCheck.provider(DefaultObjectProvider.DefaultProviderHolder.INSTANCE);
            // Needs the five inputs built above. The resulting single ReaderRepository is shared
            // by PresenterFactory and by anyone reading this field.
            this.readerRepositoryProvider = dagger.internal.DoubleCheck.provider(new ReaderRepositoryProvider(readerCacheProvider, contentCacheDataProvider, configProviderSource, registrationConfigParserProvider, appConfigurationProvider));
            // Local, because only ServiceCacheProvider needs the catalog repository.
            CatalogRepositoryProvider catalogRepositoryProvider = new CatalogRepositoryProvider(appModule);
            this.serviceCacheProvider = dagger.internal.DoubleCheck.provider(new ServiceCacheProvider(newspaperStoreProvider, catalogRepositoryProvider));
            this.contentCacheIndexProvider = dagger.internal.DoubleCheck.provider(ContentCacheIndexProvider.IndexProviderHolder.INSTANCE);
            this.userProfileParserProvider = dagger.internal.DoubleCheck.provider(ManagerObjectProvider.ManagerProviderHolder.INSTANCE);
            this.settingsParserProvider = dagger.internal.DoubleCheck.provider(HandlerObjectProvider.HandlerProviderHolder.INSTANCE);
            this.bayFactoryProvider = dagger.internal.DoubleCheck.provider(FactoryObjectProvider.FactoryProviderHolder.INSTANCE);
            // Second repository chain: the service cache (newspaper store plus catalog repository)
            // and the four holder-based parsers and factories feed one memoized ServiceRepository.
            this.serviceRepositoryProvider = dagger.internal.DoubleCheck.provider(new ServiceRepositoryProvider(serviceCacheProvider, contentCacheIndexProvider, userProfileParserProvider, settingsParserProvider, bayFactoryProvider));
            // Not memoized. It must exist before presenterFactoryImpl and servicesProvider, which
            // both take it.
            this.presenterFactory = new PresenterFactory(bundleSyncManagerProvider, readerRepositoryProvider, configProviderSource, this.billingClientFactory, appConfigurationProvider, serviceRepositoryProvider, userSettingsProvider);
            this.analyticsServiceProvider = new AnalyticsServiceProvider(appModule);
            this.presenterFactoryImpl = new PresenterFactoryImpl(networkClientProvider, this.billingClientFactory, appConfigurationProvider, catalogCacheProvider, resourcesManagerProvider, userSettingsProvider, this.presenterFactory, analyticsServiceProvider);
            this.generalInfoProvider = new GeneralInfoProvider(appModule);
            // Start of an ordered chain: gsonProvider feeds ProcessHelperFactory, which feeds the
            // API service factory, which feeds the featured content source. These lines have to
            // keep this order.
            this.gsonProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Factory) new GsonFactory(storageModule));
            ProcessHelperFactory processHelper = new ProcessHelperFactory(generalInfoProvider, contextProvider, gsonProvider);
            this.apiServiceProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Factory) new ServiceFactory(storageModule, processHelper));
            // Error-handling chain. The supplier wrapper over the app configuration feeds the
            // memoized fallback handler. That handler and the service manager build the error
            // handler factory, which the featured content source takes together with the API
            // service.
            this.serviceSupplierProvider = dagger.internal.DoubleCheck.provider(new SupplierWrapper(appConfigurationProvider));
            this.errorFallbackHandlerProvider = dagger.internal.DoubleCheck.provider(new PublisherProviderFactory(this.serviceSupplierProvider, serviceManagerProvider));
            ServiceErrorHandlerFactory errorHandlerFactory = new ServiceErrorHandlerFactory(serviceManagerProvider, this.errorFallbackHandlerProvider);
            FeaturedContentSourceFactory featuredContentSourceFactory = new FeaturedContentSourceFactory(apiServiceProvider, errorHandlerFactory);
            AppSettingsProvider appSettingsProvider = new AppSettingsProvider(appModule);
            // Memoized, so PublicationsViewModelFactory and any direct caller share one
            // FeaturedContentRepository built from storageModule, the featured source, the
            // configuration and the hotspot controller.
            this.featuredContentRepositoryProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Factory) new FeaturedContentFactory(storageModule, featuredContentSourceFactory, appConfigurationProvider, appSettingsProvider));
            this.browseFactory = new PublicationsViewModelFactory(resourcesManagerProvider, featuredContentRepositoryProvider);
            ContextHelperProvider contextHelperProvider = new ContextHelperProvider(appModule);
            // Local, because only the Category factory below uses it.
            ManagerFactory managerFactory = new ManagerFactory(userSettingsProvider, contextHelperProvider, appConfigurationProvider);
            this.categoryFactory = new Category(resourcesManagerProvider, managerFactory, userSettingsProvider);
            this.guest = new CollectionPublicationsFactory(resourcesManagerProvider);
            this.collectionsViewModelFactory = new CollectionsViewModelFactory(resourcesManagerProvider, appConfigurationProvider);
            this.servicesProvider = new ServicesProvider(bundleSyncManagerProvider, resourcesManagerProvider, networkClientProvider, this.billingClientFactory, appConfigurationProvider, catalogCacheProvider, userSettingsProvider, this.presenterFactory, analyticsServiceProvider);
            FileStorageProvider fileStorageProvider = new FileStorageProvider(appModule);
            this.impl = new StorageViewModelFactory(fileStorageProvider, serviceManagerProvider, generalInfoProvider, analyticsServiceProvider);
            this.factory = new MoreViewModelFactory(serviceManagerProvider, appConfigurationProvider);
            // Keys are view model classes and values are the factories that build them. The two
            // keys named PublicationsViewModel come from different packages, so they are distinct
            // entries.
            dagger.internal.MapProviderFactory.Builder presenterMapBuilder = dagger.internal.MapProviderFactory.builder(9);
            presenterMapBuilder.put(OemViewModel.class, this.oemFactoryProvider);
            presenterMapBuilder.put(MainViewModel.class, this.presenterFactoryImpl);
            presenterMapBuilder.put(PublicationsViewModel.class, browseFactory);
            presenterMapBuilder.put(PublicationsHubViewModel.class, categoryFactory);
            presenterMapBuilder.put(app.collections.PublicationsViewModel.class, guest);
            presenterMapBuilder.put(CollectionsViewModel.class, collectionsViewModelFactory);
            // The HomeViewModel and CollectionViewModel factories are created inline, so this map
            // holds the only reference to them.
            presenterMapBuilder.put(app.hub.feed.HomeViewModel.class, new app.hub.feed.HomeViewModelFactory(resourcesManagerProvider, appConfigurationProvider));
            presenterMapBuilder.put(viewmodel.CollectionViewModel.class, new viewmodel.CollectionViewModelFactory(resourcesManagerProvider, appConfigurationProvider));
            presenterMapBuilder.put(IssuePurchaseViewModel.class, servicesProvider);
            presenterMapBuilder.put(StorageViewModel.class, impl);
            presenterMapBuilder.put(MoreViewModel.class, factory);
            // This lambda is not memoized. Every get builds a new SocialSignInViewModel and calls
            // AppContainer.getInstance() three times at that moment, not at graph build time, so
            // AppContainer only has to be ready when this view model is requested.
            presenterMapBuilder.put(viewmodels.SocialSignInViewModel.class, () -> new viewmodels.SocialSignInViewModel(
                    app.di2.AppContainer.getInstance().getServiceManager(), app.di2.AppContainer.getInstance().getPublicationsRepository(),
                    app.di2.AppContainer.getInstance().generalInfo()));
            // The map is built once, after the last put. DoubleCheck then keeps a single
            // ViewModelFactory for this graph.
            this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(GsonMapFactory.create(presenterMapBuilder.build()));
            // CatalogServiceFactory makes a new CatalogServiceImpl on every get. The DoubleCheck
            // wrapper is what lets every createMainPresenter call share one catalog.
            this.catalogProvider = dagger.internal.DoubleCheck.provider(new CatalogServiceFactory(cacheModule));
        }

        /** The app-wide parts the OEM screens are given (the RSS tabs home reads them here). */
        public final oemdi.OemComponentHolder.CoreComponent getAppGraph() {
            // A new AppOemComponent is built around this graph on every call, so repeated calls
            // give separate OEM component objects.
            return new oemdi.AppOemComponent(this).getCoreComponent();
        }

        @Override
        public final CoreComponent getAppComponent() {
            // The returned CoreComponent is a lambda that calls theme() each time
            // advertisementFramework is called, so it reflects whatever the core graph returns
            // then. The cast holds when appModule came through setAppModule or coreComponent. A
            // core graph of another type assigned straight to the public builder field would throw
            // ClassCastException here.
            return () -> ((ArticleViewComponent) this.appModule).theme();
        }

        /** The app's configuration, read from the core graph on each call. */
        public final AppConfiguration getAppConfiguration() {
            return appConfigurationProvider.get();
        }

        /**
         * Each call makes a new MyLibraryViewModel with its own SelectionStore. The CatalogService
         * inside comes from the memoized catalogProvider, so it is the same object across calls.
         * The preferences and the core service are read from the core graph again each time.
         */
        public final MyLibraryViewModel createMainPresenter() {
            CleanupManager cleanupManager = this.appModule.getPreferences();
            iv0.e(cleanupManager);
            ServiceManager pressReaderCore = this.appModule.getPressReaderCore();
            iv0.e(pressReaderCore);
            CatalogService catalog = catalogProvider.get();
            SelectionStore selectionModel = new SelectionStore(catalog);
            return new MyLibraryViewModel(cleanupManager, pressReaderCore, selectionModel);
        }

        /**
         * Reads the app configuration from the core graph's getDownloadDispatcher on every get and
         * caches nothing. It is handed to OemFactoryProvider, ReaderRepositoryProvider, both
         * presenter factories, SupplierWrapper, FeaturedContentFactory, ManagerFactory,
         * ServicesProvider and five view model factories.
         */
        public static final class AppConfigurationProvider implements dagger.internal.Factory<AppConfiguration>, app.provide.LazyProvider<AppConfiguration> {
            public final app.di2.AppComponent appModule;

            public AppConfigurationProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final AppConfiguration get() {
                AppConfiguration result = this.appModule.getDownloadDispatcher();
                iv0.e(result);
                return result;
            }
        }

        /**
         * Supplies UserSettings from getDownloadManager on every get. It goes to
         * OemFactoryProvider, PresenterFactory, PresenterFactoryImpl, ServicesProvider,
         * ManagerFactory and Category.
         */
        public static final class UserSettingsProvider implements dagger.internal.Factory<UserSettings>, app.provide.LazyProvider<UserSettings> {
            public final app.di2.AppComponent appModule;

            public UserSettingsProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final UserSettings get() {
                UserSettings result = this.appModule.getDownloadManager();
                iv0.e(result);
                return result;
            }
        }

        /**
         * Supplies the ServiceManager from getPressReaderCore on every get. It is used by the OEM
         * factory, the fallback and error handler factories, and the storage and More view model
         * factories. createMainPresenter calls getPressReaderCore directly instead.
         */
        public static final class ServiceManagerProvider implements dagger.internal.Factory<ServiceManager>, app.provide.LazyProvider<ServiceManager> {
            public final app.di2.AppComponent appModule;

            public ServiceManagerProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final ServiceManager get() {
                ServiceManager result = this.appModule.getPressReaderCore();
                iv0.e(result);
                return result;
            }
        }

        /**
         * Supplies the DeviceActivationService from the core graph's getBillingClient on every
         * get; its only consumer is OemFactoryProvider.
         */
        public static final class DeviceActivationServiceProvider implements dagger.internal.Factory<DeviceActivationService>, app.provide.LazyProvider<DeviceActivationService> {
            public final app.di2.AppComponent appModule;

            public DeviceActivationServiceProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final DeviceActivationService get() {
                DeviceActivationService result = this.appModule.getBillingClient();
                iv0.e(result);
                return result;
            }
        }

        /**
         * Raw dagger.internal.Factory: the getter's result is returned as Object without the iv0.e step the typed
         * providers have. Consumers receive whatever the getter returns, null included.
         */
        public static final class NetworkClientProvider implements dagger.internal.Factory {
            public final app.di2.AppComponent appModule;

            public NetworkClientProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final Object get() {
                return this.appModule.getNetworkClient();
            }
        }

        /**
         * Raw factory of the same shape as NetworkClientProvider. Its Object result goes straight
         * to BillingClientFactory and ProcessHelperFactory.
         */
        public static final class ContextProvider implements dagger.internal.Factory {
            public final app.di2.AppComponent appModule;

            public ContextProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final Object get() {
                return this.appModule.getContext();
            }
        }

        /**
         * Not memoized itself. The three cache providers built from it are each wrapped in
         * DoubleCheck, so each one reads the store only on its own first get.
         */
        public static final class NewspaperStoreProvider implements dagger.internal.Factory<NewspaperStore> {
            public final app.di2.AppComponent appModule;

            public NewspaperStoreProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final NewspaperStore get() {
                NewspaperStore result = this.appModule.getNewspaperStore();
                iv0.e(result);
                return result;
            }
        }

        /**
         * Supplies the ResourcesManager from getSessionManager on every get. It is passed to
         * PresenterFactoryImpl, ServicesProvider and six view model factories.
         */
        public static final class ResourcesManagerProvider implements dagger.internal.Factory<ResourcesManager> {
            public final app.di2.AppComponent appModule;

            public ResourcesManagerProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final ResourcesManager get() {
                ResourcesManager result = this.appModule.getSessionManager();
                iv0.e(result);
                return result;
            }
        }

        /**
         * Supplies the BundleSyncManager from getOfflineStore; PresenterFactory and
         * ServicesProvider receive it.
         */
        public static final class BundleSyncManagerProvider implements dagger.internal.Factory<BundleSyncManager> {
            public final app.di2.AppComponent appModule;

            public BundleSyncManagerProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final BundleSyncManager get() {
                BundleSyncManager result = this.appModule.getOfflineStore();
                iv0.e(result);
                return result;
            }
        }

        /**
         * Raw factory returning getConfigProvider as Object. ReaderRepositoryProvider and
         * PresenterFactory receive it.
         */
        public static final class ConfigProviderSource implements dagger.internal.Factory {
            public final app.di2.AppComponent appModule;

            public ConfigProviderSource(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final Object get() {
                return this.appModule.getConfigProvider();
            }
        }

        /**
         * Supplies the catalog repository; only ServiceCacheProvider reads it, and that read
         * happens only once because the service cache is memoized.
         */
        public static final class CatalogRepositoryProvider implements dagger.internal.Factory<CatalogRepository> {
            public final app.di2.AppComponent appModule;

            public CatalogRepositoryProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final CatalogRepository get() {
                CatalogRepository result = this.appModule.getCatalogRepository();
                iv0.e(result);
                return result;
            }
        }

        /**
         * Supplies the AnalyticsService from getPushClient on every get. It is given to
         * PresenterFactoryImpl, ServicesProvider and StorageViewModelFactory.
         */
        public static final class AnalyticsServiceProvider implements dagger.internal.Factory<AnalyticsService> {
            public final app.di2.AppComponent appModule;

            public AnalyticsServiceProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final AnalyticsService get() {
                AnalyticsService result = this.appModule.getPushClient();
                iv0.e(result);
                return result;
            }
        }

        /**
         * Supplies GeneralInfo from getDownloadQueue on every get; ProcessHelperFactory and
         * StorageViewModelFactory take it.
         */
        public static final class GeneralInfoProvider implements dagger.internal.Factory<GeneralInfo> {
            public final app.di2.AppComponent appModule;

            public GeneralInfoProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final GeneralInfo get() {
                GeneralInfo result = this.appModule.getDownloadQueue();
                iv0.e(result);
                return result;
            }
        }

        /**
         * Typed through Component.HotspotControllerProvider rather than a plain Factory. It
         * returns getImageLoader's result as the MirovikController, and FeaturedContentFactory is
         * its only consumer.
         */
        public static final class AppSettingsProvider implements Component.HotspotControllerProvider {
            public final app.di2.AppComponent appModule;

            public AppSettingsProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final MirovikController get() {
                MirovikController result = this.appModule.getImageLoader();
                iv0.e(result);
                return result;
            }
        }

        /**
         * Supplies the ContextHelper from getLogger on every get; only ManagerFactory uses it.
         */
        public static final class ContextHelperProvider implements dagger.internal.Factory<ContextHelper> {
            public final app.di2.AppComponent appModule;

            public ContextHelperProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final ContextHelper get() {
                ContextHelper result = this.appModule.getLogger();
                iv0.e(result);
                return result;
            }
        }

        /**
         * Supplies the ClientConfigRepository from getFileStorage on every get; only
         * StorageViewModelFactory uses it.
         */
        public static final class FileStorageProvider implements dagger.internal.Factory<ClientConfigRepository> {
            public final app.di2.AppComponent appModule;

            public FileStorageProvider(app.di2.AppComponent appModule) {
                this.appModule = appModule;
            }

            @Override
            public final ClientConfigRepository get() {
                ClientConfigRepository result = this.appModule.getFileStorage();
                iv0.e(result);
                return result;
            }
        }
    }
}
