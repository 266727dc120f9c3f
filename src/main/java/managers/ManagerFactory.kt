package managers

import app.provider.AppConfiguration
import app.provider.UserSettings
import dagger.internal.Factory
import go.ContextHelper
import javax.inject.Provider
import notifications.NotificationPermissionUseCase

/**
 * Makes the hub's notification-permission check (whether to ask for POST_NOTIFICATIONS) over the
 * app's context, a new one per get(). The user's settings and the configuration the graph hands in
 * are kept for the hub's other checks.
 */
class ManagerFactory(
    @JvmField val userSettingsProvider: Provider<UserSettings>,
    private val contextHelperProvider: Provider<ContextHelper>,
    @JvmField val appConfigurationProvider: Provider<AppConfiguration>
) : Factory<NotificationPermissionUseCase> {
    override fun get(): NotificationPermissionUseCase = NotificationPermissionUseCase(contextHelperProvider.get().context)
}
