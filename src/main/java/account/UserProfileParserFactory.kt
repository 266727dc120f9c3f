package account

import dagger.internal.Factory

/** Makes a new UserProfileParser on each call (the app graph wraps it in a single-instance provider). */
class UserProfileParserFactory : Factory<UserProfileParser> {
    override fun get(): UserProfileParser = UserProfileParser()

    object InstanceHolder {
        @JvmField
        val INSTANCE = UserProfileParserFactory()
    }
}
