package ek

import dagger.internal.Factory

/**
 * Makes the session data of the app graph.
 */
class SessionDataFactory : Factory<SessionData> {
    override fun get(): SessionData = SessionData()

    object InstanceHolder {
        @JvmField
        val INSTANCE = SessionDataFactory()
    }
}
