package app.services

import android.app.Activity
import app.mylibrary.IssueLoader
import app.mylibrary.MyLibraryOpener
import app.newspaper.listeners.HostActivity
import app.tasks.CompletionTask
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import java.util.Date
import library.OpenIssueListener

/**
 * Orders and opens one issue from a screen: start() hands the issue to the app's opener (the
 * library's copy, else request-access and the download); the listener hears when it ended.
 */
class ReadingFlow(private val activity: Activity) {
    var cid: String? = null
    var newspaperInfo: NewspaperInfo? = null
    var preview = false
    var background = false
    var silent = false
    var forceDownload = false
    var openAfterDownload = false
    var showProgress = true
    var fromMyLibrary = false
    var fromCatalog = false
    var issueDate: Date? = null
    var service: Service? = null
    var listener: OpenIssueListener? = null

    fun start() {
        val host = activity as? HostActivity ?: return
        val info = newspaperInfo ?: NewspaperInfo()
        if (info.cid == null) info.cid = cid
        if (info.date == null) info.date = issueDate
        service?.name?.let { info.serviceName = it }
        val options = IssueLoader.OpenOptions(info)
        options.fullIssue = !preview
        options.showFirstPage = openAfterDownload
        options.reload = forceDownload
        MyLibraryOpener.openOrDownload(host, options, CompletionTask { listener?.onFinished() })
    }
}
