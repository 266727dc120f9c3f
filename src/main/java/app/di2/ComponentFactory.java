/*
 * Assembles a view-model component over the app graph. ComponentBuilder takes the AppComponent
 * and, optionally, a HandlerFactory module; build then wraps each needed app part in a small
 * provider that reads it through the AppComponent getters when get is called. Those providers feed
 * per-view-model factories, and seven view-model classes are mapped to their providers. The map
 * becomes a ViewModelFactoryProvider wrapped by ScopedProvider and stored as articleProvider,
 * which getViewModelFactoryProvider hands to screens. The AppComponent must be set before build;
 * the module is created if absent.
 */
package app.di2;

import android.content.Context;

import com.google.android.gms.internal.ads.hg0;
import com.google.android.gms.internal.ads.iv0;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementViewModel;
import com.evsanor.pressreader.android.ui.about.AboutViewModel;

import java.util.LinkedHashMap;
import java.util.Objects;

import app.presenter.contracts.ProviderByKind;
import app.di4.ServiceFactory;
import articlesettings.ArticleSettingsViewModel;
import articlesettings.ArticleSettingsViewModelFactory;
import app.dialogs.ResourcesManager;
import features.FeatureViewModel;
import features.FeatureViewModelFactory;
import paywall.PaywallViewModel;
import paywall.PaywallViewModelFactory;
import dagger.internal.Factory;
import providers.MapProvider;
import providers.ScopedProvider;
import reader.ReaderViewModel;
import app.provider.AppConfiguration;
import app.provider.GeneralInfo;
import subscriptions.SubscriptionsProvider;
import subscriptions.SubscriptionsViewModel;
import viewmodels.ViewModelFactoryProvider;

public final class ComponentFactory {
    /**
     * Each call returns a fresh builder with no AppComponent set, so coreComponent or
     * setDependencies must run before build.
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /** What the screens take from the view-model component: the factory of their view models. */
    public interface Component {
        javax.inject.Provider<androidx.lifecycle.ViewModelProvider.Factory> getViewModelFactoryProvider();
    }

    /**
     * Holds the providers that ComponentBuilder.build creates; the fields are public and stay null
     * on an instance made any other way.
     */
    public static final class ComponentImpl implements ArticleInjector {
        public DeviceManagementViewModelFactory deviceProvider;

        public SubscriptionsProvider feedProvider;

        public ServiceFactory aboutProvider;

        public ProviderByKind subscriptionProvider;

        /**
         * The factory source screens receive; the four provider fields above are also entries in
         * the map it is built over.
         */
        public Factory<ViewModelFactory> articleProvider;

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        public javax.inject.Provider<androidx.lifecycle.ViewModelProvider.Factory> getViewModelFactoryProvider() {
            // Returns articleProvider itself through a raw cast, so every caller gets the same
            // provider object rather than a new one.
            return (javax.inject.Provider) articleProvider;
        }

        /**
         * Reads the Context from the graph on every get instead of caching it; unlike its siblings
         * it returns the value without the iv0.e step.
         */
        public static final class ContextProvider implements Factory<Context> {
            public final AppComponent dependencies;

            public ContextProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Context get() {
                return dependencies.getContext();
            }
        }

        public static final class DownloadDispatcherProvider implements Factory<AppConfiguration> {
            public final AppComponent dependencies;

            public DownloadDispatcherProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppConfiguration get() {
                AppConfiguration configuration = dependencies.getDownloadDispatcher();
                // The value passes through iv0.e before it is returned; the providers below repeat
                // this read-then-iv0.e pattern for their own getter.
                iv0.e(configuration);
                return configuration;
            }
        }

        public static final class DownloadQueueProvider implements Factory<GeneralInfo> {
            public final AppComponent dependencies;

            public DownloadQueueProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public GeneralInfo get() {
                // GeneralInfo comes from getDownloadQueue, the getter AppComponent declares for
                // that type.
                GeneralInfo generalInfo = dependencies.getDownloadQueue();
                iv0.e(generalInfo);
                return generalInfo;
            }
        }

        /**
         * Implements both Factory and app.inject.InstanceFactory, so the one object serves
         * wherever either interface is asked for.
         */
        public static final class PressReaderCoreProvider implements Factory<ServiceManager>, app.inject.InstanceFactory<ServiceManager> {
            public final AppComponent dependencies;

            public PressReaderCoreProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ServiceManager get() {
                ServiceManager serviceManager = dependencies.getPressReaderCore();
                iv0.e(serviceManager);
                return serviceManager;
            }
        }

        public static final class SessionManagerProvider implements Factory<ResourcesManager> {
            public final AppComponent dependencies;

            public SessionManagerProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ResourcesManager get() {
                // ResourcesManager is read through getSessionManager.
                ResourcesManager resourcesManager = dependencies.getSessionManager();
                iv0.e(resourcesManager);
                return resourcesManager;
            }
        }
    }

    public static final class ComponentBuilder {
        /**
         * Optional; build creates a HandlerFactory when none was assigned.
         */
        public HandlerFactory module;

        public AppComponent dependencies;

        /** The core graph the providers read from, in the chained form. */
        public ComponentBuilder coreComponent(AppComponent dependencies) {
            // A null graph fails here with NullPointerException instead of later inside build, and
            // returning this lets coreComponent(...).build() chain.
            java.util.Objects.requireNonNull(dependencies);
            this.dependencies = dependencies;
            return this;
        }

        public ComponentImpl build() {
            // Only the module gets a default; there is none for the AppComponent, so build still
            // needs it set.
            if (module == null) {
                module = new HandlerFactory();
            }
            // iv0.c is given the AppComponent class and the current dependencies before any
            // provider is made from them.
            iv0.c(AppComponent.class, dependencies);
            HandlerFactory handlerFactory = module;
            AppComponent appComponent = dependencies;
            ComponentImpl component = new ComponentImpl();
            // Each provider below keeps appComponent and reads from it only when its get runs, so
            // values are fetched lazily from the graph passed in.
            ComponentImpl.ContextProvider contextProvider = new ComponentImpl.ContextProvider(appComponent);
            component.deviceProvider = new DeviceManagementViewModelFactory(handlerFactory, contextProvider);
            ComponentImpl.SessionManagerProvider sessionManagerProvider = new ComponentImpl.SessionManagerProvider(appComponent);
            component.feedProvider = new SubscriptionsProvider(sessionManagerProvider);
            ComponentImpl.DownloadQueueProvider downloadQueueProvider = new ComponentImpl.DownloadQueueProvider(appComponent);
            ComponentImpl.DownloadDispatcherProvider downloadDispatcherProvider = new ComponentImpl.DownloadDispatcherProvider(appComponent);
            component.aboutProvider = new ServiceFactory(downloadQueueProvider, downloadDispatcherProvider);
            ComponentImpl.PressReaderCoreProvider pressReaderCoreProvider = new ComponentImpl.PressReaderCoreProvider(appComponent);
            // This provider is the one mapped to ReaderViewModel below.
            component.subscriptionProvider = new ProviderByKind(pressReaderCoreProvider, 1);

            // view model classes mapped to the providers that create them
            int capacity = hg0.a(7);
            // LinkedHashMap keeps insertion order, so the seven classes iterate in the order put
            // below; the capacity from hg0.a(7) only sizes it at start, and the map still grows if
            // more entries are added.
            LinkedHashMap map = new LinkedHashMap<>(capacity);
            DeviceManagementViewModelFactory deviceFactory = component.deviceProvider;
            // Providers taken from component fields each pass through iv0.d with the label
            // "provider" before being stored; the three INSTANCE factories are put as they are.
            iv0.d(deviceFactory, "provider");
            map.put(DeviceManagementViewModel.class, deviceFactory);
            // Feature, article-settings and paywall view models use shared singleton factories
            // that take no input from this builder.
            map.put(FeatureViewModel.class, FeatureViewModelFactory.InstanceHolder.INSTANCE);
            SubscriptionsProvider subscriptionsProvider = component.feedProvider;
            iv0.d(subscriptionsProvider, "provider");
            map.put(SubscriptionsViewModel.class, subscriptionsProvider);
            map.put(ArticleSettingsViewModel.class, ArticleSettingsViewModelFactory.InstanceHolder.INSTANCE);
            ServiceFactory serviceFactory = component.aboutProvider;
            iv0.d(serviceFactory, "provider");
            map.put(AboutViewModel.class, serviceFactory);
            map.put(PaywallViewModel.class, PaywallViewModelFactory.InstanceHolder.INSTANCE);
            ProviderByKind readerProvider = component.subscriptionProvider;
            iv0.d(readerProvider, "provider");
            map.put(ReaderViewModel.class, readerProvider);
            // The finished map is wrapped by MapProvider, ViewModelFactoryProvider and
            // ScopedProvider in turn and kept as articleProvider for getViewModelFactoryProvider.
            component.articleProvider = ScopedProvider.of(ViewModelFactoryProvider.create(new MapProvider<>(map)));
            return component;
        }

        /**
         * Same effect as coreComponent, but accepts the narrower CatalogItemView type and returns
         * nothing, so it cannot be chained.
         */
        public void setDependencies(CatalogItemView dependencies) {
            Objects.requireNonNull(dependencies);
            this.dependencies = dependencies;
        }
    }
}
