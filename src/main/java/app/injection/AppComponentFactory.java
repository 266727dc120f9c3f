package app.injection;

import app.account.details.SettingsDetailsViewModelProvider;
import app.dialogs.ProviderResult;
import app.api.SupplierWrapper;
import app.books.ServiceStatusTracker;
import app.books.ClientConfigRepository;
import app.di2.AppComponent;
import app.di2.ArticleViewComponent;
import app.di2.ViewModelFactory;
import app.dialogs.PublisherProviderFactory;
import app.dialogs.PublisherRepository;
import app.dialogs.SchedulerProvider;
import app.dialogs.SchedulerProvider_Factory;
import app.presenter.contracts.AnalyticsService;
import app.provider.AppConfiguration;
import app.provider.GeneralInfo;
import app.provider.UserService;
import app.provider.UserSettings;
import app.providers.PurchaseSubmitter;
import app.providers.ServiceCacheProvider;
import app.registration.RegistrationFragmentFactory;
import app.ui.callbacks.LoginViewModelProvider;
import app.ui.callbacks.ProviderFactory;

import accountmenu.SettingsMenuViewModelProvider;

import app.authorization.DeviceActivationService;

import em.CatalogRepository;

import com.google.android.gms.internal.ads.hg0;
import com.google.android.gms.internal.ads.iv0;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationViewModel;
import com.evsanor.pressreader.android.accounts.authorization.fragments.DigestOptionsViewModel;
import com.evsanor.pressreader.android.accounts.registration.fragment.RegistrationViewModel;
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsViewModel;
import com.evsanor.pressreader.android.accounts.settings.fragment.list.AccountListViewModel;
import com.evsanor.pressreader.android.accounts.settings.fragment.menu.AccountMenuPresenter;
import com.evsanor.pressreader.android.core.ServiceManager;

import errors.ErrorHandlerFactory;
import errors.ErrorHandlerProvider;

import feed.Feed;
import feed.FeedProviderFactory;

import inject.CachedProvider;
import inject.InstanceProvider;
import inject.MapProvider;

import java.util.LinkedHashMap;

import store.NewspaperStore;

import settings.SettingsListViewModelProvider;

import sources.SearchSource;
import sources.SearchSource_Factory;
import sources.SectionSource;
import sources.SectionSource_Factory;
import sources.TagSource;
import sources.TagSource_Factory;

import subscriptions.MainMenuProvider;
import subscriptions.SubscriptionRepository;

/**
 * Builds the app's dependency graph from one AppComponent: a Builder takes the component, and
 * AppComponentImpl wires every provider from it.
 */
public final class AppComponentFactory {

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * All providers are built once, in the constructor, and kept in public final fields. Plain
     * providers read the component again on every get(). Providers wrapped in CachedProvider are
     * shared by everything that depends on them.
     */
    public static final class AppComponentImpl implements AppInjector {
        public final AppComponent component;
        public final AnalyticsServiceProvider analyticsServiceProvider;
        public final CoreProvider coreProvider;
        public final HostProvider hostProvider;
        public final FileStorageProvider fileStorageProvider;
        public final LoginViewModelProvider loginViewModelProvider;
        public final ProviderFactory authViewModelProvider;
        public final UserSettingsProvider subscriptionProvider;
        public final RegistrationFragmentFactory registrationViewModelProvider;
        public final SettingsDetailsViewModelProvider settingsDetailsViewModelProvider;
        public final InstanceProvider<ProviderResult> repositoryProvider;
        public final InstanceProvider<PublisherRepository> apiProvider;
        public final SettingsListViewModelProvider settingsListViewModelProvider;
        public final SettingsMenuViewModelProvider settingsMenuViewModelProvider;
        public final InstanceProvider<ViewModelFactory> viewModelsProvider;
        public final InstanceProvider<SchedulerProvider> schedulerProvider;
        public final InstanceProvider<PurchaseSubmitter> adapterProvider;
        public final InstanceProvider<Feed> feedProvider;
        public final InstanceProvider<SearchSource> searchProvider;
        public final InstanceProvider<TagSource> tagProvider;
        public final InstanceProvider<SectionSource> sectionProvider;
        public final InstanceProvider<SubscriptionRepository> mainMenuProvider;

        /**
         * Order matters. Each provider is a field or local that must exist before it is passed to
         * a dependent, so moving a line above its dependencies passes null into that dependent.
         */
        public AppComponentImpl(AppComponent component) {
            this.component = component;
            analyticsServiceProvider = new AnalyticsServiceProvider(component);
            // These two providers are locals because only the view-model providers below use them;
            // nothing outside this constructor can reach them.
            AppConfigurationProvider appConfigurationProvider = new AppConfigurationProvider(component);
            GeneralInfoProvider generalInfoProvider = new GeneralInfoProvider(component);
            coreProvider = new CoreProvider(component);
            hostProvider = new HostProvider(component);
            fileStorageProvider = new FileStorageProvider(component);
            // The view-model providers get the component providers themselves, not their values,
            // so each component getter runs only when a view model is actually created.
            loginViewModelProvider = new LoginViewModelProvider(analyticsServiceProvider, appConfigurationProvider,
                    generalInfoProvider, coreProvider, hostProvider, fileStorageProvider);
            authViewModelProvider = new ProviderFactory(coreProvider, analyticsServiceProvider);
            subscriptionProvider = new UserSettingsProvider(component);
            registrationViewModelProvider = new RegistrationFragmentFactory(subscriptionProvider,
                    appConfigurationProvider, generalInfoProvider, new UserServiceProvider(coreProvider), coreProvider);
            settingsDetailsViewModelProvider = new SettingsDetailsViewModelProvider(
                    hostProvider, appConfigurationProvider, analyticsServiceProvider, fileStorageProvider
            );
            // Wrapped so every holder of repositoryProvider shares one instance; apiProvider below
            // depends on it.
            repositoryProvider = CachedProvider.of(new SupplierWrapper(
                    appConfigurationProvider
            ));
            // Settings list and settings menu both receive this same cached apiProvider, so they
            // share one PublisherRepository.
            apiProvider = CachedProvider.of(new PublisherProviderFactory(
                    repositoryProvider, coreProvider));
            settingsListViewModelProvider = new SettingsListViewModelProvider(
                    apiProvider, new ConfigProvider(component), analyticsServiceProvider, hostProvider,
                    fileStorageProvider
            );
            settingsMenuViewModelProvider = new SettingsMenuViewModelProvider(
                    new ErrorHandlerProvider(new ErrorHandlerFactory(
                            apiProvider)), subscriptionProvider,
                    coreProvider, new BooksListErrorMapperProvider(component), apiProvider,
                    analyticsServiceProvider
            );
            // The map keys are view-model classes and the values are their providers. There are
            // six entries, matching the 6 passed when the map is sized. A class added to the map
            // without a provider here cannot be created through viewModelsProvider.
            LinkedHashMap modelsMap = new LinkedHashMap<>(hg0.a(6));
            iv0.d(loginViewModelProvider, "provider");
            // A key repeated in this map would silently replace the earlier provider; each
            // view-model class must appear once.
            modelsMap.put(AuthorizationViewModel.class, loginViewModelProvider);
            iv0.d(authViewModelProvider, "provider");
            modelsMap.put(DigestOptionsViewModel.class, authViewModelProvider);
            iv0.d(registrationViewModelProvider, "provider");
            modelsMap.put(RegistrationViewModel.class, registrationViewModelProvider);
            iv0.d(settingsDetailsViewModelProvider, "provider");
            modelsMap.put(AccountDetailsViewModel.class, settingsDetailsViewModelProvider);
            iv0.d(settingsListViewModelProvider, "provider");
            modelsMap.put(AccountListViewModel.class, settingsListViewModelProvider);
            iv0.d(settingsMenuViewModelProvider, "provider");
            modelsMap.put(AccountMenuPresenter.class, settingsMenuViewModelProvider);
            // The map is fixed once this constructor finishes; the factory only looks classes up
            // in it.
            viewModelsProvider = CachedProvider.of(ViewModelFactory_Factory.create(
                    new MapProvider<>(modelsMap)));
            // The Instance and Holder singletons carry no state of their own; CachedProvider keeps
            // one wrapper per graph.
            schedulerProvider = CachedProvider.of(SchedulerProvider_Factory.InstanceHolder.INSTANCE);
            adapterProvider = CachedProvider.of(new ServiceCacheProvider(
                    new NewspaperStoreProvider(component), new CatalogRepositoryProvider(component)));
            feedProvider = CachedProvider.of(FeedProviderFactory.Holder.INSTANCE);
            searchProvider = CachedProvider.of(SearchSource_Factory.InstanceHolder.INSTANCE);
            tagProvider = CachedProvider.of(TagSource_Factory.InstanceHolder.INSTANCE);
            sectionProvider = CachedProvider.of(SectionSource_Factory.InstanceHolder.INSTANCE);
            // Built last because it needs every cached provider above; it is itself cached, so the
            // main menu shares one SubscriptionRepository.
            mainMenuProvider = CachedProvider.of(new MainMenuProvider(
                    adapterProvider, feedProvider, searchProvider, tagProvider,
                    sectionProvider));
        }

        /** The analytics service's provider, under the name the view-model providers take it by. */
        public interface KProvider extends InstanceProvider<AnalyticsService> {
        }

        /**
         * The provider classes below all follow one pattern: get() asks the component afresh on
         * every call and passes the result to iv0.e before returning it.
         */
        public static final class AnalyticsServiceProvider implements KProvider {
            public final AppComponent component;

            public AnalyticsServiceProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public final AnalyticsService get() {
                AnalyticsService service = component.getPushClient();
                iv0.e(service);
                return service;
            }
        }

        public static final class AppConfigurationProvider implements InstanceProvider {
            public final AppComponent component;

            public AppConfigurationProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public final Object get() {
                AppConfiguration configuration = component.getDownloadDispatcher();
                iv0.e(configuration);
                return configuration;
            }
        }

        public static final class GeneralInfoProvider implements InstanceProvider {
            public final AppComponent component;

            public GeneralInfoProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public final Object get() {
                GeneralInfo info = component.getDownloadQueue();
                iv0.e(info);
                return info;
            }
        }

        public static final class CoreProvider implements InstanceProvider {
            public final AppComponent component;

            public CoreProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public final Object get() {
                ServiceManager manager = component.getPressReaderCore();
                iv0.e(manager);
                return manager;
            }
        }

        public static final class HostProvider implements InstanceProvider {
            public final AppComponent component;

            public HostProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public final Object get() {
                DeviceActivationService client = component.getBillingClient();
                iv0.e(client);
                return client;
            }
        }

        public static final class FileStorageProvider implements InstanceProvider {
            public final AppComponent component;

            public FileStorageProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public final Object get() {
                ClientConfigRepository file = component.getFileStorage();
                iv0.e(file);
                return file;
            }
        }

        public static final class UserSettingsProvider implements InstanceProvider {
            public final AppComponent component;

            public UserSettingsProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public final Object get() {
                UserSettings userSettings = component.getDownloadManager();
                iv0.e(userSettings);
                return userSettings;
            }
        }

        /**
         * Unlike the other providers, this one returns the component's value without passing it to
         * iv0.e first.
         */
        public static final class ConfigProvider implements InstanceProvider {
            public final AppComponent component;

            public ConfigProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public final Object get() {
                return component.getConfigProvider();
            }
        }

        /** A user service over the graph's service manager, made on each get(). */
        public static final class UserServiceProvider implements InstanceProvider<UserService> {
            public final CoreProvider coreProvider;

            public UserServiceProvider(CoreProvider coreProvider) {
                this.coreProvider = coreProvider;
            }

            @Override
            public final UserService get() {
                return new UserService((ServiceManager) coreProvider.get());
            }
        }

        public static final class BooksListErrorMapperProvider implements InstanceProvider {
            public final AppComponent component;

            public BooksListErrorMapperProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public final Object get() {
                ServiceStatusTracker booksListErrorMapper = component.getLibraryManager();
                iv0.e(booksListErrorMapper);
                return booksListErrorMapper;
            }
        }

        public static final class NewspaperStoreProvider implements InstanceProvider {
            public final AppComponent component;

            public NewspaperStoreProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public final Object get() {
                NewspaperStore newspaperStore = component.getNewspaperStore();
                iv0.e(newspaperStore);
                return newspaperStore;
            }
        }

        public static final class CatalogRepositoryProvider implements InstanceProvider {
            public final AppComponent component;

            public CatalogRepositoryProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public final Object get() {
                CatalogRepository repository = component.getCatalogRepository();
                iv0.e(repository);
                return repository;
            }
        }
    }

    /**
     * Holds the component until build(); each build() creates a new, independent graph.
     */
    public static final class Builder {
        public AppComponent component;

        /**
         * The component is passed to iv0.c before the graph is built, so no provider is ever
         * created around an unchecked component.
         */
        public final AppComponentImpl build() {
            iv0.c(AppComponent.class, component);
            return new AppComponentImpl(component);
        }

        /**
         * Calling getClass() on a null argument throws NullPointerException, so null is rejected
         * here, not later in build(). The assignment to an AppComponent field means
         * ArticleViewComponent must be a subtype of AppComponent.
         */
        public final void setComponent(ArticleViewComponent component) {
            component.getClass();
            this.component = component;
        }
    }
}
