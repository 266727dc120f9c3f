/*
 * Creates a new PurchaseRequestSender on each get, taking the NewspaperStore from the wrapped
 * provider at that moment; the untyped Factory argument is kept as a Provider<NewspaperStore>.
 */
package app.providers;

import javax.inject.Provider;
import dagger.internal.Factory;
import store.NewspaperStore;

public final class ReaderCacheProvider implements Factory {
    public final Provider<NewspaperStore> storeProvider;

    public ReaderCacheProvider(Factory provider) {
        this.storeProvider = provider;
    }

    @Override
    public final Object get() {
        NewspaperStore store = this.storeProvider.get();
        return new PurchaseRequestSender(store);
    }
}
