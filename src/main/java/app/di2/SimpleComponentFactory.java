/*
 * Assembles the same set of view-model providers as ComponentFactory, without a module:
 * DeviceProvider is built from the Context provider alone. SimpleComponentBuilder takes the
 * AppComponent, and build wraps each part it needs in a provider that reads the matching
 * AppComponent getter when get runs. Those providers feed the device, subscriptions, about and
 * reader factories, which are mapped by view-model class together with three shared singleton
 * factories. The map is turned into a scoped ViewModelFactoryProvider kept in articleProvider. The
 * AppComponent must be set before build.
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
import devicelist.DeviceProvider;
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

public final class SimpleComponentFactory {
    /**
     * Each call returns a fresh builder whose dependencies are null until coreComponent or
     * setDependencies runs.
     */
    public static SimpleComponentBuilder builder() {
        return new SimpleComponentBuilder();
    }

    /**
     * Public fields are filled only by SimpleComponentBuilder.build; an instance made elsewhere
     * has them null.
     */
    public static final class SimpleComponent implements ConfigProvider {
        public DeviceProvider deviceProvider;

        public SubscriptionsProvider feedProvider;

        public ServiceFactory aboutProvider;

        public ProviderByKind subscriptionProvider;

        /**
         * The factory source built last, over a map that includes the four provider fields above.
         */
        public Factory<ViewModelFactory> articleProvider;

        public static final class SimpleContextProvider implements Factory<Context> {
            public final AppComponent dependencies;

            public SimpleContextProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Context get() {
                // Returns the graph's Context on each get without caching it and without the iv0.e
                // step the other providers apply.
                return dependencies.getContext();
            }
        }

        public static final class SimpleDownloadDispatcherProvider implements Factory<AppConfiguration> {
            public final AppComponent dependencies;

            public SimpleDownloadDispatcherProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AppConfiguration get() {
                AppConfiguration configuration = dependencies.getDownloadDispatcher();
                // The configuration passes through iv0.e before being returned; the three
                // providers below follow the same read-then-iv0.e pattern.
                iv0.e(configuration);
                return configuration;
            }
        }

        public static final class SimpleDownloadQueueProvider implements Factory<GeneralInfo> {
            public final AppComponent dependencies;

            public SimpleDownloadQueueProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public GeneralInfo get() {
                // GeneralInfo is read through getDownloadQueue.
                GeneralInfo generalInfo = dependencies.getDownloadQueue();
                iv0.e(generalInfo);
                return generalInfo;
            }
        }

        /**
         * Implementing both Factory and app.inject.InstanceFactory lets one object serve either
         * interface.
         */
        public static final class SimplePressReaderCoreProvider implements Factory<ServiceManager>, app.inject.InstanceFactory<ServiceManager> {
            public final AppComponent dependencies;

            public SimplePressReaderCoreProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ServiceManager get() {
                ServiceManager serviceManager = dependencies.getPressReaderCore();
                iv0.e(serviceManager);
                return serviceManager;
            }
        }

        public static final class SimpleSessionManagerProvider implements Factory<ResourcesManager> {
            public final AppComponent dependencies;

            public SimpleSessionManagerProvider(AppComponent dependencies) {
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

    public static final class SimpleComponentBuilder {
        public AppComponent dependencies;

        public SimpleComponent build() {
            // There is no default for the AppComponent, so iv0.c is given it before any provider
            // is built.
            iv0.c(AppComponent.class, dependencies);
            AppComponent appComponent = dependencies;
            SimpleComponent component = new SimpleComponent();
            // Every provider below keeps appComponent and reads it only when its get runs.
            SimpleComponent.SimpleContextProvider contextProvider = new SimpleComponent.SimpleContextProvider(appComponent);
            // Unlike ComponentFactory, DeviceProvider takes only the Context provider, with no
            // module.
            component.deviceProvider = new DeviceProvider(contextProvider);
            SimpleComponent.SimpleSessionManagerProvider sessionManagerProvider = new SimpleComponent.SimpleSessionManagerProvider(appComponent);
            component.feedProvider = new SubscriptionsProvider(sessionManagerProvider);
            SimpleComponent.SimpleDownloadQueueProvider downloadQueueProvider = new SimpleComponent.SimpleDownloadQueueProvider(appComponent);
            SimpleComponent.SimpleDownloadDispatcherProvider downloadDispatcherProvider = new SimpleComponent.SimpleDownloadDispatcherProvider(appComponent);
            component.aboutProvider = new ServiceFactory(downloadQueueProvider, downloadDispatcherProvider);
            SimpleComponent.SimplePressReaderCoreProvider pressReaderCoreProvider = new SimpleComponent.SimplePressReaderCoreProvider(appComponent);
            // This provider is the one later mapped to ReaderViewModel.
            component.subscriptionProvider = new ProviderByKind(pressReaderCoreProvider, 1);

            // view model classes mapped to the providers that create them
            int capacity = hg0.a(7);
            // LinkedHashMap keeps the seven entries in the order put below; the capacity from
            // hg0.a(7) only sets the starting size and the map grows if entries are added.
            LinkedHashMap map = new LinkedHashMap<>(capacity);
            DeviceProvider deviceFactory = component.deviceProvider;
            // Providers read from component fields each pass through iv0.d labelled "provider";
            // the INSTANCE singletons are stored without that step.
            iv0.d(deviceFactory, "provider");
            map.put(DeviceManagementViewModel.class, deviceFactory);
            // Feature, article-settings and paywall entries use shared singleton factories with no
            // input from this builder.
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
            // The map is wrapped by MapProvider, then ViewModelFactoryProvider, then
            // ScopedProvider, and kept as articleProvider.
            component.articleProvider = ScopedProvider.of(ViewModelFactoryProvider.create(new MapProvider<>(map)));
            return component;
        }

        /**
         * A null argument throws NullPointerException here; the method returns nothing, so unlike
         * coreComponent it cannot be chained.
         */
        public void setDependencies(CatalogItemView dependencies) {
            Objects.requireNonNull(dependencies);
            this.dependencies = dependencies;
        }

        /** The core graph the providers read from, in the chained form. */
        public SimpleComponentBuilder coreComponent(AppComponent dependencies) {
            // Rejects null at once, so build is never reached with a missing graph through this
            // path, and returns the builder for chaining.
            Objects.requireNonNull(dependencies);
            this.dependencies = dependencies;
            return this;
        }
    }
}
