/*
 * A Dagger factory that keeps five providers and, on each get(), asks each provider for one value
 * and wraps the five in a fresh ReaderRepository. Whether two repositories share a cache or
 * configuration object depends on what the providers return, not on this class.
 */
package repositories;

import account.RegistrationConfigParser;
import app.api.TrialEligibilityRepository;
import app.provider.AppConfiguration;
import app.providers.ReaderCache;
import contentcache.ContentCacheData;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a new ReaderRepository on each get() from what the providers give at that moment. */
public final class ReaderRepositoryProvider implements Factory<ReaderRepository> {
    public final Provider<ReaderCache> readerCacheProvider;
    public final Provider<ContentCacheData> contentCacheDataProvider;
    public final Provider<TrialEligibilityRepository> configProvider;
    public final Provider<RegistrationConfigParser> registrationConfigParserProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;

    /**
     * The raw Provider parameters are assigned to typed fields unchecked. A provider of the wrong
     * type surfaces only as a ClassCastException when get() passes its value on.
     */
    @SuppressWarnings("unchecked")
    public ReaderRepositoryProvider(Provider readerCacheProvider, Provider contentCacheDataProvider, Provider configProvider,
                                    Provider registrationConfigParserProvider, Provider appConfigurationProvider) {
        this.readerCacheProvider = readerCacheProvider;
        this.contentCacheDataProvider = contentCacheDataProvider;
        this.configProvider = configProvider;
        this.registrationConfigParserProvider = registrationConfigParserProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public ReaderRepository get() {
        // Calls the providers once each, in the order of the ReaderRepository constructor's
        // parameters.
        return new ReaderRepository(readerCacheProvider.get(), contentCacheDataProvider.get(), configProvider.get(),
                registrationConfigParserProvider.get(), appConfigurationProvider.get());
    }
}
