/*
 * Bundles five shared dependencies into public final fields set once in the constructor, read
 * directly by callers with no getters in between; ServiceRepositoryProvider builds it.
 */
package repositories;

import account.AccountObjectFactory;
import account.SettingsParser;
import account.UserProfileParser;
import app.providers.ServiceCache;
import contentcache.ContentCacheIndex;

/** The services' sources the purchase screens share: the service cache, the content index and the account answer parsers. */
public final class ServiceRepository {
    public final ServiceCache serviceCache;
    public final ContentCacheIndex contentCacheIndex;
    public final UserProfileParser userProfileParser;
    public final SettingsParser settingsParser;
    public final AccountObjectFactory accountObjectFactory;

    /**
     * Keeps each argument unchecked in the field of the same name, so a null argument stays null
     * there.
     */
    public ServiceRepository(ServiceCache serviceCache, ContentCacheIndex contentCacheIndex, UserProfileParser userProfileParser,
                             SettingsParser settingsParser, AccountObjectFactory accountObjectFactory) {
        this.serviceCache = serviceCache;
        this.contentCacheIndex = contentCacheIndex;
        this.userProfileParser = userProfileParser;
        this.settingsParser = settingsParser;
        this.accountObjectFactory = accountObjectFactory;
    }
}
