package app.dialogs

import dagger.internal.Factory

/** Hands the app graph the process-wide VersionManager, which the class itself keeps. */
class VersionManagerFactory : Factory<VersionManager> {
    override fun get(): VersionManager = VersionManager.getInstance()

    object InstanceHolder {
        @JvmField
        val INSTANCE = VersionManagerFactory()
    }
}
