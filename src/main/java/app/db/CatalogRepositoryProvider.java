package app.db;

import com.evsanor.pressreader.android.core.ServiceManager;

import app.provider.AppConfiguration;
import app.search.NightEditionStore;

public final class CatalogRepositoryProvider implements vu.d_2 {

    public final aw.a_2<ServiceManager> serviceProvider;
    public final aw.a_2<NightEditionStore> coreProvider;
    public final aw.a_2<AppConfiguration> syncProvider;
    public final aw.a_2<NewspaperGroupTable> groupTableProvider;

    /**
     * Providers are kept in the order service, core, sync, group table, matching the
     * NewspaperComparators constructor.
     */
    public CatalogRepositoryProvider(vu.d_2 serviceProvider, vu.d_2 coreProvider, vu.d_2 syncProvider, vu.d_2 groupTableProvider) {
        this.serviceProvider = serviceProvider;
        this.coreProvider = coreProvider;
        this.syncProvider = syncProvider;
        this.groupTableProvider = groupTableProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new repository, taking each dependency from its provider at that
        // moment.
        return new NewspaperComparators(this.serviceProvider.get(), this.coreProvider.get(), this.syncProvider.get(), this.groupTableProvider.get());
    }
}
