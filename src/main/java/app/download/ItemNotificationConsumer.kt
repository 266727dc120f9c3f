/*
 * Acts as an RxJava consumer whose handlerType chooses how an event is handled. Type 0 expects a
 * DownloadService and a DownloadItemHolder, and posts an "auto-download issue available"
 * notification. Any other value expects a SyncManager and a Throwable, hides the sync progress and
 * shows an error dialog. Both eventHandler and param are cast without checks, so they must match
 * handlerType or a ClassCastException follows.
 */
package app.download

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import androidx.core.app.NotificationCompat
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.downloading.DownloadService
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import app.di2.AppContainer as AppContext
import errors.ErrorResources
import io.reactivex.functions.Consumer
import java.util.Locale
import app.library.MyLibraryItem
import sync.SyncManager

class ItemNotificationConsumer(val handlerType: Int, val eventHandler: Any) : Consumer<Any?> {
    public override fun accept(param: Any?) {
        when (handlerType) {
            0 -> {
                val downloadService: DownloadService = this.eventHandler as DownloadService
                val itemHolder: DownloadItemHolder = param as DownloadItemHolder
                val baseContext: Context = downloadService.baseContext
                val issue: MyLibraryItem = itemHolder.issue
                // The hideAutoDownloadNotification feature flag turns off this notification
                // entirely. The event is then consumed silently.
                if (!AppContext.getInstance().getAppConfiguration().features.hideAutoDownloadNotification) {
                    val dialogHelper = AppContext.getInstance().getPrefs()
                    val appContext: Context = AppContext.getInstance().context
                    val deepLink = DeepLinkItem.MyLibrary(issue.getCid())
                    val title: String = baseContext.getString(R.string.auto_download_issue_available, issue.title)
                    val dateFormat: String = baseContext.getString(R.string.date_format_1)
                    val date: String = issue.getIssueInfo().getIssueDateString(dateFormat, Locale.getDefault())
                    val channel = "com.evsanor.pressreader.android.channel_download"
                    val builder: NotificationCompat.Builder = dialogHelper.buildNotification(appContext, null, deepLink, title, date, channel)
                    // auto-cancel
                    builder.setAutoCancel(true)
                    // The group is shared with showIssueAvailableNotification, so both kinds of
                    // issue notification group together.
                    builder.setGroup(DownloadNotificationHelper.getStatusTag(1))
                    val systemService: Any = baseContext.getSystemService("notification")
                    val manager: NotificationManager = systemService as NotificationManager
                    val id: String = issue.issueId!!
                    // The id is the issueId hash, the same id showIssueAvailableNotification uses,
                    // so a later notification for the same issue replaces this one. A null issueId
                    // throws here.
                    val hashCode: Int = id.hashCode()
                    val notification: Notification = builder.build()
                    manager.notify(hashCode, notification)
                }
                return
            }
            else -> {
                val manager: SyncManager = this.eventHandler as SyncManager
                val manager2: Throwable = param as Throwable
                manager.hideProgress()
                val appContext: Context = AppContext.getInstance().context
                val res: Resources = appContext.getResources()
                // The exception message is mapped to a localized string resource, which is then
                // resolved through the application resources.
                val resourceId: Int = ErrorResources.getMessageResId((manager2).message)
                val message: String = res.getString(resourceId)
                val dialogHelper = AppContext.getInstance().getPrefs()
                val context: Context = manager.context
                val appContext1: Context = AppContext.getInstance().context
                val title: String = appContext1.getResources().getString(R.string.error_dialog_title)
                // The dialog is built on the SyncManager's own context, while the title and
                // message come from the application context.
                dialogHelper.createDefaultAlertDialog(context, title, message).show()
                return
            }
        }
    }
}
