/*
 * Dagger factory that builds a new NewspaperComparators on every get call from four injected
 * providers: the service manager, the night edition store, the app configuration and the newspaper
 * group table.
 */
package app.db;

import com.evsanor.pressreader.android.core.ServiceManager;

import app.provider.AppConfiguration;
import app.search.NightEditionStore;

public final class CatalogRepositoryProvider implements dagger.internal.Factory<NewspaperComparators> {

    public final javax.inject.Provider<ServiceManager> serviceProvider;
    public final javax.inject.Provider<NightEditionStore> coreProvider;
    public final javax.inject.Provider<AppConfiguration> syncProvider;
    public final javax.inject.Provider<NewspaperGroupTable> groupTableProvider;

    public CatalogRepositoryProvider(javax.inject.Provider serviceProvider, javax.inject.Provider coreProvider, javax.inject.Provider syncProvider, javax.inject.Provider groupTableProvider) {
        this.serviceProvider = serviceProvider;
        this.coreProvider = coreProvider;
        this.syncProvider = syncProvider;
        this.groupTableProvider = groupTableProvider;
    }

    @Override
    public final NewspaperComparators get() {
        // Every call asks each provider again, so nothing is cached here; the argument order has
        // to match the NewspaperComparators constructor.
        return new NewspaperComparators(this.serviceProvider.get(), this.coreProvider.get(), this.syncProvider.get(), this.groupTableProvider.get());
    }
}
