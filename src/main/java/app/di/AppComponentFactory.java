/*
 * Wires the objects behind the hub and browse view models on top of an AppComponent. builder()
 * gives a Builder. appComponent(...) stores the parent component, coreModule may stay null, and
 * build() turns both into a FeatureComponentImpl. That constructor wraps AppComponent accessors in
 * small provider classes and chains them into data source, mapper, converter and interactor
 * providers. It hands those to the hub and browse view model factories and ends with a provider
 * built from a map of view model class to factory. The only state is the final fields set in that
 * constructor, read through each provider's get.
 */
package app.di;

import com.google.android.gms.internal.ads.iv0;
import com.evsanor.pressreader.android.core.ServiceManager;

import app.presenter.contracts.AnalyticsService;
import browse.BrowseViewModel;
import browse.BrowseViewModelFactory;
import app.bundles.ops.BundleSyncManager;
import app.db.NewspaperComparators;
import converters.CategoryConverter;
import converters.CategoryConverterFactory;
import converters.IssueConverter;
import converters.IssueConverterFactory;
import converters.SectionConverter;
import converters.SectionConverterFactory;
import converters.TitleConverter;
import converters.TitleConverterFactory;
import datasource.CatalogDataSource;
import datasource.CatalogDataSourceFactory;
import datasource.IssueDataSource;
import datasource.IssueDataSourceFactory;
import datasource.NewspaperDataSource;
import datasource.NewspaperDataSourceFactory;
import app.di2.AppComponent;
import app.di4.AppComponent.AppComponentImpl;
import di2.CoreModule;
import di2.CoreModuleFactory;
import app.di2.ViewModelFactory;
import app.dialogs.ResourcesManager;
import hub.HubDataLoaderFactory;
import hub.HubViewModel;
import hub.HubViewModelFactory;
import interactors.CatalogInteractor;
import interactors.CatalogInteractorFactory;
import interactors.IssuesInteractor;
import interactors.IssuesInteractorFactory;
import mapping.CatalogMapper;
import mapping.CatalogMapperFactory;
import mapping.IssueMapper;
import mapping.IssueMapperFactory;
import store.NewspaperStore;
import app.provider.AppConfiguration;
import app.provider.UserSettings;
import em.CatalogRepository;
import app.di3.GsonMapFactory;


public final class AppComponentFactory {

    /**
     * Returns a new Builder on each call, so builders never share their coreModule or appComponent
     * fields.
     */
    public static Builder builder() {
        Builder builder;
        builder = new Builder();
        return builder;
    }

    /**
     * Collects the two inputs of FeatureComponentImpl. Both fields are public, so coreModule can
     * be assigned directly, while appComponent also has a setter method.
     */
    public static final class Builder {
        public CoreModule coreModule;
        public AppComponent appComponent;

        /**
         * Fills a missing coreModule and returns a new FeatureComponentImpl on each call. Because
         * the default is stored back in the field, two build() calls on one builder yield two
         * components sharing one CoreModule.
         */
        public final FeatureComponentImpl build() {
            // A null coreModule is replaced by a fresh CoreModule; one assigned beforehand is used
            // as is.
            if (coreModule == null) {
                coreModule = new CoreModule();
            }
            // Receives the appComponent field and its class; unlike coreModule, build() creates no
            // default AppComponent.
            iv0.c(AppComponent.class, appComponent);
            return new FeatureComponentImpl(coreModule, appComponent);
        }

        /**
         * Accepts only the concrete AppComponentImpl but stores it in the AppComponent-typed
         * field; a later call replaces the earlier component.
         */
        public final void appComponent(AppComponentImpl component) {
            // null check
            component.getClass();
            // Reached only for a non-null component, since getClass() above throws
            // NullPointerException on null.
            appComponent = component;
        }
    }

    /**
     * Holds the wired providers. Every field is final and set once in the constructor, so the
     * graph cannot be rewired after build().
     */
    public static final class FeatureComponentImpl implements FeatureComponent {
        public final AppComponent appComponent;
        /**
         * The provider-class fields, such as this one, are unwrapped: each get goes back to the
         * AppComponent accessor.
         */
        public final AppContextProvider appContextProvider;
        public final CoreModuleFactory coreModuleFactory;
        public final AppConfigurationProvider appConfigurationProvider;
        public final NewspaperStoreProvider newspaperStoreProvider;
        /**
         * Fields typed as javax.inject.Provider hold DoubleCheck wrappers, which create their
         * object on the first get and return that same object on every later get of this
         * component.
         */
        public final javax.inject.Provider<NewspaperDataSource> newspaperDataSourceProvider;
        public final ResourcesManagerProvider resourcesManagerProvider;
        public final UserSettingsProvider userSettingsProvider;
        public final BundleSyncManagerProvider bundleSyncManagerProvider;
        public final javax.inject.Provider<IssueDataSource> issueDataSourceProvider;
        public final javax.inject.Provider<IssueMapper> issueMapperProvider;
        public final SchedulerProvider schedulerProvider;
        public final javax.inject.Provider<IssueConverter> issueConverterProvider;
        public final javax.inject.Provider<IssuesInteractor> issuesInteractorProvider;
        public final javax.inject.Provider<CatalogDataSource> catalogDataSourceProvider;
        public final javax.inject.Provider<CatalogMapper> catalogMapperProvider;
        public final javax.inject.Provider<TitleConverter> titleConverterProvider;
        public final javax.inject.Provider<SectionConverter> sectionConverterProvider;
        public final javax.inject.Provider<CategoryConverter> categoryConverterProvider;
        public final javax.inject.Provider<CatalogInteractor> catalogInteractorProvider;
        /**
         * Kept as fields and also placed in the view model map below, so the same factory objects
         * are reachable both ways.
         */
        public final HubViewModelFactory hubViewModelFactory;
        public final BrowseViewModelFactory browseViewModelFactory;
        /**
         * Supplies the object built from the hub and browse map entries; as a DoubleCheck it is
         * created once per component.
         */
        public final javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider;

        /**
         * Order matters because a final field or local read before it is assigned does not
         * compile. Each provider is therefore created before the factory that takes it, e.g.
         * issueDataSourceProvider and issueMapperProvider before IssuesInteractorFactory, and both
         * view model factories before the map.
         */
        public FeatureComponentImpl(CoreModule coreModule, AppComponent appComponent) {
            this.appComponent = appComponent;
            // Every nested provider receives this same AppComponent reference, so all of them read
            // from one parent component.
            appContextProvider = new AppContextProvider(appComponent);
            // Kept local: only coreModuleFactory uses the API client provider.
            ApiClientProvider apiClientProvider = new ApiClientProvider(appComponent);
            // Combines the builder's CoreModule with the API client provider and is passed to
            // HubDataLoaderFactory and to both view model factories.
            coreModuleFactory = new CoreModuleFactory(coreModule, apiClientProvider);
            appConfigurationProvider = new AppConfigurationProvider(appComponent);
            // This one unwrapped NewspaperStore provider is shared by the newspaper, issue and
            // catalog data source factories.
            newspaperStoreProvider = new NewspaperStoreProvider(appComponent);
            // Data sources, mappers, converters, interactors and the final view model factory are
            // wrapped with DoubleCheck.provider. The thin AppComponent providers and the hub and browse
            // factories are stored unwrapped.
            newspaperDataSourceProvider = dagger.internal.DoubleCheck.provider(new NewspaperDataSourceFactory(newspaperStoreProvider));
            resourcesManagerProvider = new ResourcesManagerProvider(appComponent);
            userSettingsProvider = new UserSettingsProvider(appComponent);
            bundleSyncManagerProvider = new BundleSyncManagerProvider(appComponent);
            // Issue pipeline: the data source, mapper, scheduler and converter providers feed
            // IssuesInteractorFactory, together with the app configuration provider.
            issueDataSourceProvider = dagger.internal.DoubleCheck.provider(new IssueDataSourceFactory(newspaperStoreProvider));
            // InstanceHolder.INSTANCE factories take no inputs, so these providers need no other
            // provider built first.
            issueMapperProvider = dagger.internal.DoubleCheck.provider(IssueMapperFactory.InstanceHolder.INSTANCE);
            // Unwrapped, so each get asks AppComponent.scheduler() again; its result skips the
            // iv0.e call most other providers make.
            schedulerProvider = new SchedulerProvider(appComponent);
            issueConverterProvider = dagger.internal.DoubleCheck.provider(IssueConverterFactory.InstanceHolder.INSTANCE);
            issuesInteractorProvider = dagger.internal.DoubleCheck.provider(new IssuesInteractorFactory(issueDataSourceProvider, issueMapperProvider,
                    schedulerProvider, issueConverterProvider, appConfigurationProvider));
            CatalogRepositoryProvider catalogRepositoryProvider = new CatalogRepositoryProvider(appComponent);
            // The catalog pipeline mirrors the issue one. A cached data source built from the
            // store and catalog repository providers, plus cached mapper and title, section and
            // category converters, feeds CatalogInteractorFactory.
            catalogDataSourceProvider = dagger.internal.DoubleCheck.provider(new CatalogDataSourceFactory(newspaperStoreProvider, catalogRepositoryProvider));
            catalogMapperProvider = dagger.internal.DoubleCheck.provider(CatalogMapperFactory.InstanceHolder.INSTANCE);
            titleConverterProvider = dagger.internal.DoubleCheck.provider(TitleConverterFactory.InstanceHolder.INSTANCE);
            sectionConverterProvider = dagger.internal.DoubleCheck.provider(SectionConverterFactory.InstanceHolder.INSTANCE);
            categoryConverterProvider = dagger.internal.DoubleCheck.provider(CategoryConverterFactory.InstanceHolder.INSTANCE);
            catalogInteractorProvider = dagger.internal.DoubleCheck.provider(new CatalogInteractorFactory(catalogDataSourceProvider, catalogMapperProvider,
                    titleConverterProvider, sectionConverterProvider, categoryConverterProvider));
            // A single HubDataLoaderFactory, kept local, goes to both the hub and the browse view
            // model factories, so both draw on the same issue and catalog interactor providers.
            HubDataLoaderFactory hubDataLoaderFactory = new HubDataLoaderFactory(bundleSyncManagerProvider,
                    issuesInteractorProvider, schedulerProvider, coreModuleFactory, appConfigurationProvider,
                    catalogInteractorProvider, userSettingsProvider);
            // Local like the other thin providers below; both view model factories take this same
            // analytics provider.
            AnalyticsServiceProvider analyticsServiceProvider = new AnalyticsServiceProvider(appComponent);
            // Only the hub factory takes userSettingsProvider; the browse factory takes the
            // service manager and newspaper comparators providers instead.
            hubViewModelFactory = new HubViewModelFactory(appContextProvider, coreModuleFactory, appConfigurationProvider,
                    newspaperDataSourceProvider, resourcesManagerProvider, userSettingsProvider, hubDataLoaderFactory,
                    analyticsServiceProvider);
            ServiceManagerProvider serviceManagerProvider = new ServiceManagerProvider(appComponent);
            NewspaperComparatorsProvider newspaperComparatorsProvider = new NewspaperComparatorsProvider(appComponent);
            // Both view model factories get the same cached newspaperDataSourceProvider, so any
            // NewspaperDataSource either obtains from it is the one instance DoubleCheck caches.
            browseViewModelFactory = new BrowseViewModelFactory(appContextProvider, coreModuleFactory,
                    appConfigurationProvider, newspaperDataSourceProvider, resourcesManagerProvider,
                    analyticsServiceProvider, serviceManagerProvider, newspaperComparatorsProvider, hubDataLoaderFactory);
            // view model class -> provider of that view model
            dagger.internal.MapProviderFactory.Builder map = dagger.internal.MapProviderFactory.builder(2);
            // Keys are view model classes, so a repeated class would replace the earlier provider.
            // LinkedHashMap keeps Hub before Browse, and the 2 given to MapProviderFactory.builder matches the two
            // entries.
            map.put(HubViewModel.class, hubViewModelFactory);
            map.put(BrowseViewModel.class, browseViewModelFactory);
            // All entries are added before the map is handed to MapProviderFactory, and nothing changes it
            // afterwards.
            viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(GsonMapFactory.create(map.build()));
        }

        /**
         * The twelve nested providers share one pattern: each keeps the AppComponent and, on every
         * get, calls one of its accessors and returns the result typed as Object.
         */
        public static final class AppContextProvider implements dagger.internal.Factory {
            public final AppComponent appComponent;

            public AppContextProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final Object get() {
                // Returned as is with no iv0.e call, like the API client and scheduler providers.
                return appComponent.appContext();
            }
        }

        public static final class ApiClientProvider implements dagger.internal.Factory {
            public final AppComponent appComponent;

            public ApiClientProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final Object get() {
                // Reached through coreModuleFactory, not by any view model factory directly.
                return appComponent.apiClient();
            }
        }

        public static final class AppConfigurationProvider implements dagger.internal.Factory {
            public final AppComponent appComponent;

            public AppConfigurationProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final Object get() {
                AppConfiguration appConfiguration = appComponent.appConfiguration();
                // This provider and eight others pass their result through iv0.e before returning
                // it. Only the app context, API client and scheduler providers skip that step.
                iv0.e(appConfiguration);
                return appConfiguration;
            }
        }

        public static final class NewspaperStoreProvider implements dagger.internal.Factory {
            public final AppComponent appComponent;

            public NewspaperStoreProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final Object get() {
                // Called on every get because this provider is not wrapped; three data source
                // factories read through it.
                NewspaperStore newspaperStore = appComponent.newspaperStore();
                iv0.e(newspaperStore);
                return newspaperStore;
            }
        }

        public static final class ResourcesManagerProvider implements dagger.internal.Factory {
            public final AppComponent appComponent;

            public ResourcesManagerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final Object get() {
                // ResourcesManager goes directly to both view model factories.
                ResourcesManager resourcesManager = appComponent.resourcesManager();
                iv0.e(resourcesManager);
                return resourcesManager;
            }
        }

        public static final class UserSettingsProvider implements dagger.internal.Factory {
            public final AppComponent appComponent;

            public UserSettingsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final Object get() {
                // UserSettings goes to HubDataLoaderFactory and HubViewModelFactory, not to the
                // browse factory.
                UserSettings userSettings = appComponent.userSettings();
                iv0.e(userSettings);
                return userSettings;
            }
        }

        public static final class BundleSyncManagerProvider implements dagger.internal.Factory {
            public final AppComponent appComponent;

            public BundleSyncManagerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final Object get() {
                // BundleSyncManager enters the graph only through HubDataLoaderFactory.
                BundleSyncManager bundleSyncManager = appComponent.bundleSyncManager();
                iv0.e(bundleSyncManager);
                return bundleSyncManager;
            }
        }

        public static final class SchedulerProvider implements dagger.internal.Factory {
            public final AppComponent appComponent;

            public SchedulerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final Object get() {
                return appComponent.scheduler();
            }
        }

        public static final class CatalogRepositoryProvider implements dagger.internal.Factory {
            public final AppComponent appComponent;

            public CatalogRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final Object get() {
                // Only CatalogDataSourceFactory reads this repository.
                CatalogRepository catalogRepository = appComponent.catalogRepository();
                iv0.e(catalogRepository);
                return catalogRepository;
            }
        }

        public static final class AnalyticsServiceProvider implements dagger.internal.Factory {
            public final AppComponent appComponent;

            public AnalyticsServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final Object get() {
                AnalyticsService analyticsService = appComponent.analyticsService();
                iv0.e(analyticsService);
                return analyticsService;
            }
        }

        public static final class ServiceManagerProvider implements dagger.internal.Factory {
            public final AppComponent appComponent;

            public ServiceManagerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final Object get() {
                // ServiceManager and, below, NewspaperComparators are read only by
                // BrowseViewModelFactory.
                ServiceManager serviceManager = appComponent.serviceManager();
                iv0.e(serviceManager);
                return serviceManager;
            }
        }

        public static final class NewspaperComparatorsProvider implements dagger.internal.Factory {
            public final AppComponent appComponent;

            public NewspaperComparatorsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final Object get() {
                NewspaperComparators newspaperComparators = appComponent.newspaperComparators();
                iv0.e(newspaperComparators);
                return newspaperComparators;
            }
        }
    }
}
