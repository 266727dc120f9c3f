package services

import app.di2.AppContainer
import app.login.LoginTracker
import sh.ShareHelper

/**
 * Reaches the app's services from places the app graph does not inject (the article pager's
 * interstitial and share tools): [service] is the locator over the app's container.
 */
object ServiceLocatorInstance {

    /** The services the locator hands out, read from the app's container when asked. */
    class Services internal constructor(private val container: AppContainer) {
        /** The ad units of the app's ad configuration. */
        val adsRepository: LoginTracker
            get() = container.loginTracker

        val shareHelper: ShareHelper
            get() = container.shareHelper ?: throw IllegalStateException("the share helper is not set up")
    }

    @JvmStatic
    val service: Services
        get() = Services(AppContainer.getInstance())
}
