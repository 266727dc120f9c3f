package app.navigation

import com.evsanor.pressreader.android.core.RouterFragment

/**
 * An activity that hosts routed screens: router is the router fragment new screens (and
 * dialog-like pages) are opened in, or null before it exists.
 */
interface NavigationHost {
    val router: RouterFragment?

    /** The router fragment new screens open in (router), as the search's result pages ask for it. */
    fun getCurrentFragment(): RouterFragment? = router

    /** The same router, where a page falls back to it when it holds no router of its own. */
    val hostFragment: RouterFragment?
        get() = router

    /** A screen opened for a result (its request code) closed with it; hosts that wait for one take it. */
    fun onNavigationResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
    }
}
