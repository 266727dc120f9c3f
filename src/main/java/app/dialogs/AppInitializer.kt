/*
 * Runs start-up work against an AppContainer: it logs the started version, turns on WebView
 * cookies including file-scheme cookies, schedules a delayed cache cleanup and creates
 * notification channels on Android O and later. The cleanup runs as CacheCleanupTask, which is
 * posted through the CloseableUtils handler and then submitted to TaskExecutor.DEFAULT, so the
 * file work is kept off the start-up path. CloseableUtils.prepare runs before its handler is read.
 */
package app.dialogs

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.webkit.CookieManager
import com.google.android.gms.common.GoogleApiAvailability
import com.hola.ipad.stdviewer.R
import app.di2.AppContainer
import app.util.CloseableUtils
import i1.BreakingNewsChannelLookup
import java.util.Calendar
import k8.BreakingNewsChannelFactory
import k8.DownloadChannelFactory
import k8.GeneralChannelFactory
import k8.ListenChannelFactory
import timber.log.Timber
import ua.ChannelLookup
import app.io.FileUtils

object AppInitializer {

    @JvmStatic
    fun initialize(appContainer: AppContainer) {
        with(appContainer) {
            val startedMessage = "Started version " + getUserPreferences().version
            val tree = Timber.Forest
            // A Timber tag applies only to the next logging call, here the start message.
            tree.tag(appContext.getString(R.string.app_name))
            tree.i(startedMessage)

            // Any failure in the cookie setup is logged and swallowed, so the rest of start-up
            // still runs.
            try {
                CookieManager.getInstance().apply {
                    setAcceptCookie(true)
                    CookieManager.setAcceptFileSchemeCookies(true)
                }
            } catch (t: Throwable) {
                Timber.e(t)
            }

            CloseableUtils.prepare()
            val handler: Handler = CloseableUtils.handler
            // The delay is 10000 ms, so cleanup starts about ten seconds after initialize and runs
            // on the executor, not on the handler's thread.
            handler.postDelayed({ TaskExecutor.DEFAULT.submit(CacheCleanupTask()) }, 10000)

            setupNotificationChannels()
        }
    }

    /**
     * Creates each of the four channels only when its lookup finds none in the
     * NotificationManager, so later starts keep the existing channels. Every channel shows badges
     * only if the app configuration allows it.
     */
    private fun AppContainer.setupNotificationChannels() {
        val context = appContext
        // Notification channels exist only from API 26, so on older versions nothing here runs,
        // including setting the default channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val allowBadgeShowing =
                AppContainer.getInstance().appConfiguration.notifications.allowBadgeShowing

            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (manager != null) {
                if (ChannelLookup.find(manager) == null) {
                    com.braze.push.h_2.a()
                    val channel = GeneralChannelFactory.create(context.getString(R.string.general)).apply {
                        ChannelSetup.configure(this)
                        // Only the general and breaking-news channels get the green light colour.
                        lightColor = context.getColor(R.color.pressreader_main_green)
                        setShowBadge(allowBadgeShowing)
                    }
                    manager.createNotificationChannel(channel)
                }
                if (NotificationChannelLookup.getRadioChannel(manager) == null) {
                    com.braze.push.h_2.a()
                    val channel = ListenChannelFactory.create(context.getString(R.string.btn_listen)).apply {
                        setShowBadge(allowBadgeShowing)
                    }
                    manager.createNotificationChannel(channel)
                }
                if (NotificationChannels.getDownloadChannel(manager) == null) {
                    com.braze.push.h_2.a()
                    val channel = DownloadChannelFactory.create(context.getString(R.string.btn_downloading)).apply {
                        setShowBadge(allowBadgeShowing)
                    }
                    manager.createNotificationChannel(channel)
                }
                if (BreakingNewsChannelLookup.find(manager) == null) {
                    com.braze.push.h_2.a()
                    val channel = BreakingNewsChannelFactory.create(context.getString(R.string.breaking_news)).apply {
                        lightColor = context.getColor(R.color.pressreader_main_green)
                        setShowBadge(allowBadgeShowing)
                    }

                    manager.createNotificationChannel(channel)
                }
            }

            // Sets the channel id that GoogleApiAvailability uses for the notifications it posts.
            GoogleApiAvailability.getInstance().setDefaultNotificationChannelId(
                context,
                "com.evsanor.pressreader.android.channel"
            )

        }
    }

    /**
     * Each step after the first has its own try block, so one failing directory does not stop the
     * others; an exception from deleteOldFiles is not caught here.
     */
    class CacheCleanupTask : TaskExecutor.CancellableTask() {
        override fun run() {
            StorageUtils.deleteOldFiles(StorageUtils.getCacheDirectory())

            try {
                val calendar = Calendar.getInstance()
                // The cutoff is the current time minus seven days in milliseconds. For example, a
                // run on the 10th passes a cutoff at the same time of day on the 3rd.
                calendar.add(Calendar.DAY_OF_MONTH, -7)
                FileUtils.deleteOlderThan(StorageUtils.getSubDirectory("temp"), calendar.timeInMillis)
            } catch (t: Throwable) {
                Timber.e(t)
            }

            try {
                FileUtils.clearAppletsFolder()
            } catch (t: Throwable) {
                Timber.e(t)
            }

            try {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_MONTH, -7)
                FileUtils.deleteOlderThan(StorageUtils.getSubDirectory("store_thumbnail"), calendar.timeInMillis)
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }
    }
}
