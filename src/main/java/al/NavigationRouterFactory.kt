package al

import app.dialogs.ContextHolder
import app.library.CleanupManager
import app.provider.AppConfiguration
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Makes a NavigationRouter from the configuration, cleanup manager and context holder of the app graph.
 */
class NavigationRouterFactory(
    private val appConfigurationProvider: Provider<AppConfiguration>,
    private val cleanupManagerProvider: Provider<CleanupManager>,
    private val contextHolderProvider: Provider<ContextHolder>
) : Factory<NavigationRouter> {
    override fun get(): NavigationRouter = NavigationRouter(appConfigurationProvider.get(), cleanupManagerProvider.get(), contextHolderProvider.get())
}
