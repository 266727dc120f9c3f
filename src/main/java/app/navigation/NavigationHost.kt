package app.navigation

import com.evsanor.pressreader.android.core.RouterFragment

/**
 * An activity that hosts routed screens: router is the router fragment new screens (and
 * dialog-like pages) are opened in, or null before it exists.
 */
interface NavigationHost {
    val router: RouterFragment?
}
