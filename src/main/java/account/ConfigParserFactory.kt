package account

import dagger.internal.Factory

/** Makes a new ConfigParser on each call (the app graph wraps it in a single-instance provider). */
class ConfigParserFactory : Factory<ConfigParser> {
    override fun get(): ConfigParser = ConfigParser()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ConfigParserFactory()
    }
}
