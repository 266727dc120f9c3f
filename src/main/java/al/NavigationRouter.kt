package al

import app.dialogs.ContextHolder
import app.library.CleanupManager
import app.provider.AppConfiguration

/**
 * Routes in-app navigation for the configuration, with the cleanup manager and the context holder; the container keeps it.
 */
class NavigationRouter(
    @JvmField val appConfiguration: AppConfiguration,
    @JvmField val cleanupManager: CleanupManager,
    @JvmField val contextHolder: ContextHolder
)
