/*
 * Creates a new PurchaseSubmitter on each get from a fresh NewspaperStore and CatalogRepository;
 * the first constructor argument must supply the store and the second the repository, since both
 * are taken untyped.
 */
package app.providers;

import em.CatalogRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import store.NewspaperStore;

public final class ServiceCacheProvider implements Factory {
    public final Provider<NewspaperStore> storeProvider;
    public final Provider<CatalogRepository> repositoryProvider;

    public ServiceCacheProvider(Factory provider, Factory provider2) {
        this.storeProvider = provider;
        this.repositoryProvider = provider2;
    }

    @Override
    public final Object get() {
        // The store is fetched before the repository, matching PurchaseSubmitter's argument order.
        return new PurchaseSubmitter(this.storeProvider.get(), this.repositoryProvider.get());
    }
}
