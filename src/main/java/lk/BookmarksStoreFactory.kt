/*
 * Dagger factory for BookmarksStore: get() pulls the two caches and the three account parsers from
 * their providers and passes them straight to the store's constructor, keeping nothing between
 * calls.
 */
package lk

import account.ConfigParser
import account.RegistrationConfigParser
import account.UserProfileParser
import app.providers.ReaderCache
import ek.SessionCache
import javax.inject.Provider

/** Makes a BookmarksStore from the five providers, in constructor order, on each call. */
class BookmarksStoreFactory(
    private val readerCacheProvider: Provider<ReaderCache>,
    private val sessionCacheProvider: Provider<SessionCache>,
    private val configParserProvider: Provider<ConfigParser>,
    private val userProfileParserProvider: Provider<UserProfileParser>,
    private val registrationConfigParserProvider: Provider<RegistrationConfigParser>
) : dagger.internal.Factory<BookmarksStore> {

    /**
     * Each call builds a new store and asks every provider once; arguments must stay in
     * BookmarksStore's parameter order.
     */
    override fun get(): BookmarksStore = BookmarksStore(
        readerCacheProvider.get(),
        sessionCacheProvider.get(),
        configParserProvider.get(),
        userProfileParserProvider.get(),
        registrationConfigParserProvider.get()
    )
}
