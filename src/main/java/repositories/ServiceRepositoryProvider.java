/*
 * A factory that keeps five providers and, on each get(), pulls one value from each and passes
 * them to a new ServiceRepository. Two get() calls therefore give two repositories, though their
 * fields may still point to the same objects if the providers return the same ones.
 */
package repositories;

import account.AccountObjectFactory;
import account.SettingsParser;
import account.UserProfileParser;
import app.providers.ServiceCache;
import contentcache.ContentCacheIndex;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a new ServiceRepository on each get() from what the providers give at that moment. */
public final class ServiceRepositoryProvider implements Factory<ServiceRepository> {
    public final Provider<ServiceCache> serviceCacheProvider;
    public final Provider<ContentCacheIndex> contentCacheIndexProvider;
    public final Provider<UserProfileParser> userProfileParserProvider;
    public final Provider<SettingsParser> settingsParserProvider;
    public final Provider<AccountObjectFactory> accountObjectFactoryProvider;

    /**
     * The raw Provider parameters go into typed fields without a check. A provider of another type
     * only shows up as a ClassCastException when get() passes its value on.
     */
    @SuppressWarnings("unchecked")
    public ServiceRepositoryProvider(Provider serviceCacheProvider, Provider contentCacheIndexProvider, Provider userProfileParserProvider,
                                     Provider settingsParserProvider, Provider accountObjectFactoryProvider) {
        this.serviceCacheProvider = serviceCacheProvider;
        this.contentCacheIndexProvider = contentCacheIndexProvider;
        this.userProfileParserProvider = userProfileParserProvider;
        this.settingsParserProvider = settingsParserProvider;
        this.accountObjectFactoryProvider = accountObjectFactoryProvider;
    }

    @Override
    public ServiceRepository get() {
        // Provider order here matches the ServiceRepository constructor's parameters.
        return new ServiceRepository(serviceCacheProvider.get(), contentCacheIndexProvider.get(), userProfileParserProvider.get(),
                settingsParserProvider.get(), accountObjectFactoryProvider.get());
    }
}
