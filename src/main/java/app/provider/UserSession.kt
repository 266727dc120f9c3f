package app.provider

import android.content.Context
import app.menu.BaseNavigation

/**
 * The signed-in user's session on the main screen, with the context, the configuration and the
 * navigation model; the app graph keeps one (AppContainer.userSession).
 */
class UserSession(
    @JvmField val context: Context,
    @JvmField val appConfiguration: AppConfiguration,
    @JvmField val navigationModel: BaseNavigation
)
