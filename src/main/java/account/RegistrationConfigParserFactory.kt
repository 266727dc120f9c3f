package account

import dagger.internal.Factory

/** Makes a new RegistrationConfigParser on each call (the app graph wraps it in a single-instance provider). */
class RegistrationConfigParserFactory : Factory<RegistrationConfigParser> {
    override fun get(): RegistrationConfigParser = RegistrationConfigParser()

    object InstanceHolder {
        @JvmField
        val INSTANCE = RegistrationConfigParserFactory()
    }
}
