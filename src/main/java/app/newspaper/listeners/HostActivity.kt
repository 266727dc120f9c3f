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

    /** Waits for chosen mobile downloads to become openable; released when the activity is destroyed. */
    private val downloadWaits = io.reactivex.disposables.CompositeDisposable()

    override fun onDestroy() {
        downloadWaits.clear()
        super.onDestroy()
    }

    /** What the account the screens act for may read now. */
    fun getAccessState(): AccessState = AccessState(currentService())

    /** Posted on the event bus when the reader asks for the app's navigation from the page view's panel. */
    class NavigationEvent

    /**
     * Access of a service: full access (every page link and comment bubble shown) for a signed-in
     * account that is not restricted.
     */
    class AccessState(val service: Service?) {
        fun hasAccess(): Boolean = service != null && service.isSignedIn() && !service.isRestricted
    }

    /**
     * Asks whether to download item over the mobile network (the caller found that only Wi-Fi
     * downloads are allowed and none is at hand); on yes the item is chosen for the mobile network
     * and the download service starts it (a chosen item starts on any network), and task runs once
     * the issue can open (its activation is in); nothing on no.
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
                val libraryItem = item as? app.library.MyLibraryItem
                libraryItem?.isSelected = true
                if (libraryItem == null || libraryItem.isDownloadable) {
                    task.run()
                } else {
                    downloadWaits.add(bus.EventBus.instance.ofType(events.IssueEvent::class.java)
                        .filter { it.item.rowId == libraryItem.rowId && it.item.isDownloadable }.firstElement()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({ if (!isFinishing) task.run() }, { timber.log.Timber.e(it) }))
                    libraryItem.downloadController.onStart()
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
