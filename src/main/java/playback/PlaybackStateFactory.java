/*
 * Builds a PlaybackState from five injected providers: each get() asks every provider once, in
 * constructor order, and wraps the five values in a new PlaybackState.
 */
package playback;

import accountsettings.AccountSettings;
import app.providers.PurchaseRequestSender;
import bookmarkstore.BookmarkStore;

/** A new PlaybackState over the graph's providers on each get(). */
public final class PlaybackStateFactory implements inject.Provider<PlaybackState> {
    private final javax.inject.Provider<PurchaseRequestSender> purchaseRequestSenderProvider;
    private final javax.inject.Provider<BookmarkStore> bookmarkStoreProvider;
    /**
     * Raw provider, because PlaybackState takes the context as Object.
     */
    @SuppressWarnings("rawtypes")
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider<AccountSettings> accountSettingsProvider;
    @SuppressWarnings("rawtypes")
    private final javax.inject.Provider configurationProvider;

    /**
     * The raw providers are stored in typed fields unchecked, so a provider of the wrong type
     * fails with a ClassCastException only when get() passes its value on.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public PlaybackStateFactory(javax.inject.Provider purchaseRequestSenderProvider, javax.inject.Provider bookmarkStoreProvider,
                                javax.inject.Provider contextProvider, javax.inject.Provider accountSettingsProvider,
                                javax.inject.Provider configurationProvider) {
        this.purchaseRequestSenderProvider = purchaseRequestSenderProvider;
        this.bookmarkStoreProvider = bookmarkStoreProvider;
        this.contextProvider = contextProvider;
        this.accountSettingsProvider = accountSettingsProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public PlaybackState get() {
        // No PlaybackState is cached, so each call builds a new one.
        return new PlaybackState(purchaseRequestSenderProvider.get(), bookmarkStoreProvider.get(), contextProvider.get(),
                accountSettingsProvider.get(), configurationProvider.get());
    }
}
