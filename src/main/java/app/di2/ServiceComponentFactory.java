/*
 * Builds a service-level component over the app graph. The builder takes an AppComponent, creates
 * da1 and ServiceModule instances when they were not assigned, and hands all three to
 * ServiceComponent. The component wires a store provider that reads NewspaperStore from the graph,
 * a scoped event-bus provider made from the ServiceModule, and a scoped presenter provider built
 * from the da1 module together with those two. Only the AppComponent has no default, so it must be
 * set through coreComponent or setDependencies before build.
 */
package app.di2;

import com.google.android.gms.internal.ads.da1;
import com.google.android.gms.internal.ads.iv0;

import java.util.Objects;

import bus.EventBus;
import modules.ServiceModule;
import dagger.internal.Factory;
import providers.ScopedProvider;
import app.di.providers.NewspaperMapperProvider;
import servicefactories.ServicePresenterFactory;
import servicepresenter.ServicePresenter;
import store.NewspaperStore;

public final class ServiceComponentFactory {
    public static ServiceComponentBuilder builder() {
        return new ServiceComponentBuilder();
    }

    public static final class ServiceComponent implements LoggerProvider {
        public final AppComponent dependencies;

        public final Factory<EventBus> eventProvider;

        public final Factory<ServicePresenter> presenterProvider;

        public final StoreProvider storeProvider;

        /**
         * storeProvider and eventProvider must be assigned before the presenterProvider line,
         * which passes both to ServicePresenterFactory; as final fields they cannot be read
         * earlier.
         */
        public ServiceComponent(da1 requestModule, ServiceModule module, AppComponent dependencies) {
            this.dependencies = dependencies;
            this.storeProvider = new StoreProvider(dependencies);
            this.eventProvider = ScopedProvider.of(new NewspaperMapperProvider(module));
            this.presenterProvider = ScopedProvider.of(new ServicePresenterFactory(requestModule, storeProvider, eventProvider));
        }

        public static final class StoreProvider implements Factory<NewspaperStore> {
            public final AppComponent dependencies;

            public StoreProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public NewspaperStore get() {
                // Read from the graph on every get, then passed through iv0.e before it is
                // returned.
                NewspaperStore store = dependencies.getNewspaperStore();
                iv0.e(store);
                return store;
            }
        }
    }

    public static final class ServiceComponentBuilder {
        public da1 module;

        public ServiceModule otherModule;

        public AppComponent dependencies;

        public ServiceComponent build() {
            if (module == null) {
                module = new da1();
            }
            if (otherModule == null) {
                otherModule = new ServiceModule();
            }
            // The two modules now have values but the AppComponent has no default; iv0.c is given
            // it before the component is constructed.
            iv0.c(AppComponent.class, dependencies);
            return new ServiceComponent(module, otherModule, dependencies);
        }

        /**
         * Same effect as coreComponent, but it takes a CatalogItemView and returns nothing, so it
         * cannot be chained.
         */
        public void setDependencies(CatalogItemView dependencies) {
            Objects.requireNonNull(dependencies);
            this.dependencies = dependencies;
        }

        /** The core graph the providers read from, in the chained form. */
        public ServiceComponentBuilder coreComponent(AppComponent dependencies) {
            Objects.requireNonNull(dependencies);
            this.dependencies = dependencies;
            return this;
        }
    }
}
