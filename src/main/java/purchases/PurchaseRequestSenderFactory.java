/*
 * Supplies PurchaseRequestSender instances. The raw provider passed in is stored as a typed
 * provider, and get() wraps a freshly requested store in a new sender each call.
 */
package purchases;

import app.providers.PurchaseRequestSender;
import store.NewspaperStore;

/** A new PurchaseRequestSender over the graph's newspaper store on each get(). */
public final class PurchaseRequestSenderFactory implements inject.Provider<PurchaseRequestSender> {
    private final javax.inject.Provider<NewspaperStore> newspaperStoreProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public PurchaseRequestSenderFactory(javax.inject.Provider newspaperStoreProvider) {
        this.newspaperStoreProvider = newspaperStoreProvider;
    }

    @Override
    public PurchaseRequestSender get() {
        // Each call asks the store provider again, and no sender is reused.
        return new PurchaseRequestSender(newspaperStoreProvider.get());
    }
}
