/*
 * Static helpers for alert, error and progress dialogs and for status-bar notifications. The alert
 * and error dialogs here are built by createAlertDialog, which refuses to build one for a
 * finishing activity and reports that case instead. Notifications are built by buildNotification,
 * which wraps an intent from the notifications repository in a one-shot PendingIntent.
 * showNotification and cancelNotification share one notification id, so the one removes what the
 * other posted. The library-item helpers either defer an action behind a download confirmation or
 * post an item event on the event bus.
 */
package app.dialogs

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import app.di2.AppContainer
import app.navigation.NavigationController
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import timber.log.Timber

object DialogHelper {
    /**
     * Runs action for a library item, asking first (HostActivity.confirmDownload) where the item
     * still has to come over the mobile network while downloads wait for Wi-Fi (as
     * MyLibraryOpener.openWhenReady asks); any other item runs it at once.
     */
    @JvmStatic
    fun showConfirmation(activity: app.newspaper.listeners.HostActivity, disposables: io.reactivex.disposables.CompositeDisposable, item: IssueInfo, action: () -> Unit) {
        val libraryItem = item as? app.library.MyLibraryItem
        // All four conditions must hold before the action is handed to confirmDownload as a
        // Runnable instead of running here: the item is not fully downloaded, the activity is not
        // finishing, mobile data is restricted, and the item is not selected.
        if (libraryItem != null && !libraryItem.isFullyDownloaded && !activity.isFinishing && NetworkUtils.isMobileDataRestricted() && !libraryItem.isSelected) {
            activity.confirmDownload(Runnable { action() }, libraryItem)
        } else {
            action()
        }
    }

    /**
     * Returns the dialog without showing it, so the caller must call show().
     */
    @JvmStatic
    fun createAlertDialog(themeId: Int, context: Context, title: String?, message: String): AlertDialog {
        val activity = NavigationController.ActivityUtil.getActivity(context)
        // A context with no activity behind it (null) is not blocked and falls through to normal
        // building.
        if (activity != null && activity.isFinishing) {
            // The message joins the title, the message, the context and every stack frame, written
            // as "Class Method name Line=n" with no separator. If reading the stack throws, that
            // error is logged and the trace part stays empty.
            val e = RuntimeException(
                "Trying to show alert withing closed activity. $title $message $context Stack: ${
                    java.lang.StringBuilder(
                        ""
                    ).apply {
                        var trace: Array<StackTraceElement>? = null
                        try {
                            trace = Thread.currentThread().stackTrace
                        } catch (e: Exception) {
                            Timber.Forest.e(e)
                        }

                        trace?.let {
                            for (aTrace in trace) {
                                append(
                                    aTrace.className
                                            + " Method " + aTrace.methodName
                                            + " Line=" + aTrace.lineNumber
                                )
                            }
                        }
                    }
                }"
            )

            Timber.Forest.e(e)
            AppContainer.getInstance().analyticsSession.reportError(e)

            // Returns a NoShowAlertDialog so callers still receive a non-null dialog after the
            // error has been logged and reported.
            return NoShowAlertDialog(context, 0)
        }
        // A themeId of -1 means the builder's default theme; createErrorDialog and
        // createDefaultAlertDialog both pass -1.
        val builder = if (themeId != -1) {
            AlertDialog.Builder(context, themeId)
        } else {
            AlertDialog.Builder(context)
        }

        builder.setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.btn_ok, SimpleDismissListener())
        return builder.create()
    }

    /** Tells the library's screens that the item changed (its files or state), so they redraw it. */
    @JvmStatic
    fun notifyChanged(item: app.library.MyLibraryItem) {
        bus.EventBus.instance.post(app.library.CleanupManager.ItemEvent(item))
    }

    /** The error dialog as the article view asks for it (createErrorDialog). */
    fun buildErrorDialog(context: Context, title: String?, message: String?): AlertDialog = createErrorDialog(context, title, message)

    /** An error dialog with an OK button; a missing title or message shows empty. */
    @JvmStatic
    fun createErrorDialog(context: Context, title: String?, message: String?): AlertDialog =
        createAlertDialog(-1, context, title ?: "", message ?: "")

    /**
     * Unlike createErrorDialog, this passes a null title through unchanged.
     */
    @JvmStatic
    fun createDefaultAlertDialog(context: Context, title: String?, message: String): AlertDialog {
        return createAlertDialog(-1, context, title, message)
    }

    /**
     * Posts under the fixed NOTIFICATION_ID with no deep link, so the request code is 0 and a
     * later call replaces an earlier notification.
     */
    @JvmStatic
    fun showNotification(context: Context, title: String, text: String) {
        context.getSystemService(Context.NOTIFICATION_SERVICE).let { service ->
            (
                    service as NotificationManager).notify(NOTIFICATION_ID,
                buildNotification(context, null, null, title, text, NOTIFICATION_CHANNEL_ID)
                    .build()
            )
        }
    }

    /** The same for a deep link held by its base type: only a my-library link goes with the notification. */
    @JvmStatic
    fun buildNotification(
        context: Context,
        deepLink: Uri?,
        deepLinkItem: DeepLinkItem?,
        title: String?,
        text: String,
        channel: String
    ): NotificationCompat.Builder =
        buildNotification(context, deepLink, deepLinkItem as? DeepLinkItem.MyLibrary, title, text, channel)

    /**
     * Produces a builder that is not yet posted; the caller builds it and posts it.
     */
    @JvmStatic
    fun buildNotification(
        context: Context,
        deepLink: Uri?,
        deepLinkItem: DeepLinkItem.MyLibrary?,
        title: String?,
        text: String,
        channel: String
    ): NotificationCompat.Builder {
        // The intent opens with CLEAR_TOP and ACTION_VIEW, with the deep link as its data. The
        // PendingIntent request code is the link's hash plus the item's hash, if there is an item.
        // A null link counts as 0, and the Int sum wraps on overflow.
        return AppContainer.getInstance().notificationsRepository.createIntent().apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            data = deepLink
            action = Intent.ACTION_VIEW

            // Only https links whose authority is one of the two named hosts also get the "branch"
            // extra and a forced new session.
            if (deepLink?.scheme != null
                && deepLink.authority != null
                && deepLink.scheme == "https"
                && (deepLink.authority == "newsapp.example"
                        || deepLink.authority == "newsapp-alternate.example")
                ) {
                putExtra("branch", deepLink)
                putExtra("branch_force_new_session", true)
            }

            // The my-library item travels as the "openDeeplink" extra only when it is present.
            deepLinkItem?.let { putExtra("openDeeplink", it) }
        }.let { notificationIntent ->
            PendingIntent.getActivity(
                context,
                deepLink.hashCode().let { deepLinkHashCode ->
                    deepLinkItem?.hashCode()?.plus(deepLinkHashCode) ?: deepLinkHashCode
                },
                notificationIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        }.let { pendingIntent ->
            val builder = NotificationCompat.Builder(context.applicationContext, channel)
            // The big-text style shows the full text and title when the notification is expanded;
            // auto-cancel removes the notification once it is tapped.
            return builder
                .setStyle(
                    NotificationCompat.BigTextStyle().also { style ->
                        style.setBuilder(builder)
                        style.bigText(text)
                        style.setBigContentTitle(title)
                    }
                )
                .setColor(
                    ResourcesCompat.getColor(context.resources, R.color.pressreader_main_green, null)
                )
                .setContentTitle(title)
                .setSmallIcon(R.drawable.logo_statusbar)
                .setAutoCancel(true)
                .setContentText(text)
                .setContentIntent(pendingIntent)
        }
    }

    @JvmStatic
    fun cancelNotification(context: Context) {
        context.getSystemService(Context.NOTIFICATION_SERVICE).let {
            (it as NotificationManager).cancel(NOTIFICATION_ID)
        }
    }

    /**
     * The dialog is shown before it is returned and can be cancelled, with an empty title.
     */
    @JvmStatic
    fun createProgressDialog(
        context: Context,
        message: CharSequence?,
        indeterminate: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ): ProgressDialog {
        return try {
            with(
                SafeProgressDialog2(
                    ContextThemeWrapper(
                        context,
                        R.style.Theme_Pressreader_Info_Dialog_Alert
                    )
                )
            ) {
                setTitle("")
                setMessage(message)
                isIndeterminate = indeterminate
                setCancelable(true)
                setOnCancelListener(cancelListener)
                show()
                this
            }
        } catch (throwable: Throwable) {
            Timber.Forest.e(throwable)
            SafeProgressDialog(context)
        }
    }

    private const val NOTIFICATION_CHANNEL_ID = "com.evsanor.pressreader.android.channel"
    /**
     * Shared by showNotification and cancelNotification so that both target the same notification.
     */
    private const val NOTIFICATION_ID = 11044
}
