package app.newspaper.listeners

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.navigation.NavigationActivity

/** The activity that hosts the app's routed screens and opens issues for them. */
abstract class HostActivity : NavigationActivity() {
    /**
     * The service the screens act for (the one signed in now), or null when there is none; a host
     * that knows no account (a reader opened on its own) has none.
     */
    open fun currentService(): Service? = null

    /** What the account the screens act for may read now. */
    fun getAccessState(): AccessState = AccessState(currentService())

    /**
     * Access of a service: full access (every page link and comment bubble shown) for a signed-in
     * account that is not restricted.
     */
    class AccessState(val service: Service?) {
        fun hasAccess(): Boolean = service != null && service.isSignedIn() && !service.isRestricted
    }
}
