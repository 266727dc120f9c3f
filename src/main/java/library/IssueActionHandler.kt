package library

import app.mylibrary.IssueLoader
import app.mylibrary.MyLibraryOpener
import app.newspaper.listeners.HostActivity
import base.BaseActivity
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import java.util.Date

/**
 * Orders, downloads and opens issues for a screen's activity: the order goes through the app's
 * opener (request-access, then the download); onOrderCompleted is told when it ended. After
 * release() nothing more is started.
 */
open class IssueActionHandler(@JvmField val activity: BaseActivity) {

    var isReleased: Boolean = false
        private set

    /** An order of the screen ended (the issue was opened, downloaded or the payment path shown). */
    open fun onOrderCompleted() {
    }

    /** Orders the newspaper's issue of that date into the library (mode 1: the full issue). */
    fun download(newspaper: CatalogIssue, date: Date, service: Service?, mode: Int, autoOpen: Boolean, downloadOptions: Any?, silent: Boolean) {
        val host = activity as? HostActivity ?: return
        if (isReleased) return
        val info = NewspaperInfo()
        info.cid = newspaper.cid
        info.date = date
        info.serviceName = service?.name
        val options = IssueLoader.OpenOptions(info)
        options.fullIssue = mode != 0
        options.showFirstPage = autoOpen
        MyLibraryOpener.openOrDownload(host, options, app.tasks.CompletionTask { if (!isReleased) onOrderCompleted() })
    }

    /** Opens the issue the library holds in the reader. */
    fun openDownloadedIssue(title: String?, cid: String?, issueDate: Date?, service: Service?) {
        if (isReleased) return
        val info = NewspaperInfo()
        info.cid = cid
        info.date = issueDate
        info.serviceName = service?.name
        MyLibraryOpener.openItem(activity, info, null)
    }

    fun release() {
        isReleased = true
    }
}
