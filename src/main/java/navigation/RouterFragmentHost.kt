package navigation

import com.evsanor.pressreader.android.core.RouterFragment

/**
 * An activity that shows routed screens in its own router fragment (the reader's flow router) and
 * tells whether it runs full screen.
 */
interface RouterFragmentHost {
    /**
     * The router that screens opened from this activity are pushed to (a property, as the app's
     * NavigationHost names it, so one getRouter() serves both).
     */
    val router: RouterFragment?

    /** The router of the article flow. */
    fun getFlowRouter(): RouterFragment?

    fun isFullScreen(): Boolean
}
