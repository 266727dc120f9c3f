/*
 * Holds five shared dependencies in public final fields that the constructor sets once, so a
 * purchase screen reads them directly and nothing can swap them afterwards;
 * ReaderRepositoryProvider builds it from its providers.
 */
package repositories;

import account.RegistrationConfigParser;
import app.api.TrialEligibilityRepository;
import app.provider.AppConfiguration;
import app.providers.ReaderCache;
import contentcache.ContentCacheData;

/** The reader's sources the purchase screens share: its cache, cached content, trial config, registration form, configuration. */
public final class ReaderRepository {
    public final ReaderCache readerCache;
    public final ContentCacheData contentCacheData;
    public final TrialEligibilityRepository configProvider;
    public final RegistrationConfigParser registrationConfigParser;
    public final AppConfiguration appConfiguration;

    /**
     * Stores each argument as given, in parameter order, without checking it, so a null passed
     * here stays null in its field.
     */
    public ReaderRepository(ReaderCache readerCache, ContentCacheData contentCacheData, TrialEligibilityRepository configProvider,
                            RegistrationConfigParser registrationConfigParser, AppConfiguration appConfiguration) {
        this.readerCache = readerCache;
        this.contentCacheData = contentCacheData;
        this.configProvider = configProvider;
        this.registrationConfigParser = registrationConfigParser;
        this.appConfiguration = appConfiguration;
    }
}
