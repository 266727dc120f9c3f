/*
 * Keeps one ongoing progress notification, id 101, that sums the download progress of every
 * unfinished paid issue, and posts a separate notification for each issue flagged as advertised.
 * The progress builder is cached in a field and built on the first update that finds work. When no
 * download remains, the cache is cleared and the notification is cancelled, so the next download
 * builds it again. getStatusTag gives each kind its own group key from the app id.
 * showIssueAvailableNotification waits on Glide image loads. Any failure there is logged, and the
 * notification is still posted without images.
 */
package app.download

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import app.di2.AppContainer as AppContext
import app.library.MyLibraryItem
import app.library.createIssueIntent
import display.DisplayUtils
import java.util.Locale

class DownloadNotificationHelper {
    /**
     * Cached progress builder. Null means the next update builds it fresh. Volatile, so a reset
     * made inside the synchronized method is seen by readers outside it.
     */
    @Volatile
    var notificationBuilder: NotificationCompat.Builder? = null

    /**
     * Synchronized so that concurrent progress callbacks cannot interleave the lazy build, the sum
     * and the cancel or notify step.
     */
    @Synchronized
    fun updateDownloadNotification(context: Context) {
        try {
            var mNotificationManager: NotificationManager? = null
            // The string "notification" is the notification service name. The nullable cast lets a
            // missing service skip the cancel and notify calls.
            val systemService: Any? = context.getSystemService("notification")
            mNotificationManager = systemService as NotificationManager?
            if (notificationBuilder == null) {
                // Tapping the notification opens the main screen with a deep link to My Library.
                val i: Intent = AppContext.getInstance().notificationsRepository.createMainIntent()
                i.putExtra("openDeeplink", DeepLinkItem.MyLibrary())
                i.action = "OPEN LIBRARY"
                // FLAG_IMMUTABLE
                val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 101, i, 67108864)
                // When this feature flag is set, the content intent is null, so tapping the
                // notification does nothing.
                val noTap: Boolean =
                    AppContext.getInstance().appConfiguration.features.disableDownloadNotificationTap
                val newBuilder = NotificationCompat.Builder(context, "com.evsanor.pressreader.android.channel_download")
                newBuilder.setContentTitle(context.getString(R.string.pr_downloading_notification_text))
                val builder: NotificationCompat.Builder = newBuilder
                builder.setSmallIcon(android.R.drawable.stat_sys_download)
                newBuilder.setContentIntent(if (noTap) null else pendingIntent)
                // ongoing, only alert once
                newBuilder.setOngoing(true)
                newBuilder.setOnlyAlertOnce(true)
                // The group key is appId plus ".downloading", which keeps it apart from the
                // ".issue" notifications.
                newBuilder.setGroup(getStatusTag(2))
                notificationBuilder = newBuilder
            }

            // Each counted issue adds 100 to the maximum and its own percent to the current value.
            // For example, issues A at 40 and B at 70 give a progress of 110 out of 200, the text
            // "A, B" and the number 2.
            var maxProgress = 0
            var currentProgress = 0
            val currentDownloading = StringBuilder()

            var i = 0
            for (issue in AppContext.getInstance().accountService.getItems()) {
                // Only issues that are unpacked, not free and not fully downloaded are counted.
                if (issue.isUnpacked && !issue.isFreeIssue && !issue.isFullyDownloaded) {
                    if (i > 0) {
                        currentDownloading.append(", ")
                    }
                    i++
                    currentProgress += issue.getDownloadProgress()
                    maxProgress += 100
                    currentDownloading.append(issue.title)
                }
            }
            // If nothing qualifies or everything is complete, the builder is dropped and
            // notification 101 is removed. The next download then gets a freshly built
            // notification.
            if (maxProgress <= 0 || currentProgress >= maxProgress || i <= 0) {
                notificationBuilder = null
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(101)
                }
                return
            }
            if (notificationBuilder != null) {
                notificationBuilder!!.setProgress(maxProgress, currentProgress, false)
                notificationBuilder!!.setContentText(currentDownloading.toString())
                notificationBuilder!!.setNumber(i)
            }
            // Reposting under the same id 101 replaces the previous progress notification in
            // place.
            mNotificationManager?.notify(101, if (notificationBuilder != null) notificationBuilder!!.build() else null as Notification?)

            return
        } catch (ignored: NullPointerException) {
            timber.log.Timber.Forest.e(ignored)
        }
    }

    companion object {
        @JvmStatic
        fun getStatusTag(type: Int): String {
            val c: String = AppContext.getInstance().getAppConfiguration().appId
            return when (type) {
                1 -> c + ".issue"
                2 -> c + ".downloading"
                else -> c + ".default"
            }
        }

        @JvmStatic
        fun showIssueAvailableNotification(context: Context, item: MyLibraryItem) {
            if (!item.isAdvertised) {
                return
            }
            val dialogHelper = AppContext.getInstance().getPrefs()
            val appContext: Context = AppContext.getInstance().context
            val deepLink: DeepLinkItem = DeepLinkItem.MyLibrary(item.getCid())
            val title: String = item.title.orEmpty()
            val dateFormat = context.getString(R.string.date_format_1)
            val date: String = item.getIssueInfo().getIssueDateString(dateFormat, Locale.getDefault())
            val channel = "com.evsanor.pressreader.android.channel_download"
            val builder: NotificationCompat.Builder = dialogHelper.buildNotification(appContext, null, deepLink, title, date, channel)
            try {
                // The large icon is the local thumbnail file, loaded at 64dp square.
                val size: Int = DisplayUtils.dpToPx(64)
                val bitmap = com.bumptech.glide.Glide.with(context).asBitmap()
                        .load(item.getThumbnailFile()).submit(size, size)
                        .get() as Bitmap
                builder.setLargeIcon(bitmap)
                val bigSize: Int = DisplayUtils.dpToPx(450)
                // The big picture uses the 450dp issue data when fetchIssueData returns text, and
                // otherwise falls back to the thumbnail file path. It is loaded at 450dp by 225dp.
                val bigThumbnail = item.fetchIssueData(bigSize)
                val fallbackUrl: String? = if (TextUtils.isEmpty(bigThumbnail)) {
                    item.getThumbnailFile().path
                } else {
                    bigThumbnail
                }
                val cache: Bitmap? = com.bumptech.glide.Glide.with(context).asBitmap()
                        .load(fallbackUrl)
                        .apply(com.bumptech.glide.request.RequestOptions().transform(kj.d_2()))
                        .submit(bigSize, bigSize / 2).get() as Bitmap?
                val style: NotificationCompat.BigPictureStyle = NotificationCompat.BigPictureStyle()
                var icon: IconCompat? = null
                if (cache != null) {
                    icon = IconCompat.createWithBitmap(cache)
                }
                style.bigPicture(cache)
                builder.setStyle(style)
            } catch (throwable: Throwable) {
                timber.log.Timber.Forest.e(throwable)
            }
            val intent: Intent = AppContext.getInstance().notificationsRepository.createIssueIntent(item)
            // FLAG_ACTIVITY_CLEAR_TOP
            intent.flags = 67108864
            intent.action = "android.intent.action.VIEW"
            val cover: PendingIntent = PendingIntent.getActivity(
                    context,
                    item.issueId.hashCode(),
                    intent,
                    1140850688 // FLAG_ONE_SHOT | FLAG_IMMUTABLE
            )
            val btnTitle: String = context.getString(R.string.menu_issue_open)
            val uppercaseTitle: String = btnTitle.uppercase(Locale.getDefault())
            // The action button reuses the same PendingIntent as a tap and carries the uppercased
            // "open" label in the default locale.
            builder.mActions.add(NotificationCompat.Action(0, uppercaseTitle, cover))
            builder.setContentIntent(cover)
            // auto-cancel
            builder.setAutoCancel(true)
            builder.setGroup(getStatusTag(1))
            var mNotificationManager: NotificationManager? = null
            val systemService: Any = context.getSystemService("notification")
            mNotificationManager = systemService as NotificationManager
            mNotificationManager!!.notify(item.issueId.hashCode(), builder.build())
            item.isAdvertised = false
            item.isFirstOpen = false
        }
    }
}
