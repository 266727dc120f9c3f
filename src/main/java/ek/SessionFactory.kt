package ek

import dagger.internal.Factory

/**
 * Makes the session cache of the app graph.
 */
class SessionFactory : Factory<SessionCache> {
    override fun get(): SessionCache = SessionCache()

    object InstanceHolder {
        @JvmField
        val INSTANCE = SessionFactory()
    }
}
