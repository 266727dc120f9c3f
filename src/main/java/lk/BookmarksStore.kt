package lk

import account.ConfigParser
import account.RegistrationConfigParser
import account.UserProfileParser
import app.providers.ReaderCache
import ek.SessionCache

/**
 * The account's bookmarks, kept with the reader cache and the session cache; the parsers read the
 * account answers (configuration, user profile, registration) that come with them. The app graph
 * keeps one.
 */
class BookmarksStore(
    @JvmField val readerCache: ReaderCache,
    @JvmField val sessionCache: SessionCache,
    @JvmField val configParser: ConfigParser,
    @JvmField val userProfileParser: UserProfileParser,
    @JvmField val registrationConfigParser: RegistrationConfigParser
)
