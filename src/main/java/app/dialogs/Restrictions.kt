package app.dialogs

import app.di2.AppContainer

/**
 * The content restrictions of the running app: while enabled (the remote configuration's
 * restricted mode), blocked areas of pages are covered and contact links are not offered.
 */
object Restrictions {
    @JvmStatic
    fun isEnabled(): Boolean = AppContainer.instance.remoteConfig?.isRestricted() == true
}
