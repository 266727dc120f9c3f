package app.newspaper.listeners

import app.dialogs.IssueDescriptor
import com.evsanor.pressreader.android.core.Service
import com.hola.ipad.stdviewer.R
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

    /**
     * Asks whether to download item over the mobile network (the caller found that only Wi-Fi
     * downloads are allowed and none is at hand); task runs on yes, nothing on no.
     */
    fun confirmDownload(task: Runnable, item: IssueDescriptor) {
        if (isFinishing) {
            return
        }
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(item.getTitle())
            .setMessage(R.string.download_on_mobile_network)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                // the reader chose this download over the mobile network
                (item as? app.library.MyLibraryItem)?.isSelected = true
                task.run()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
