/*
 * Background job that, when the auto_delivery preference is on, syncs every account service,
 * starts downloads for delivery items that are not fully downloaded, and then blocks until no item
 * remains in progress. The static AccountService.syncRunning flag is set around the sync loop, so
 * a run that finds it already set skips syncing and goes straight to the downloads. Items are
 * sorted with DeliveryComparator before any download starts. The worker then polls the item list
 * once per second and returns success on every path, including when the preference is off.
 */
package com.evsanor.pressreader.android.core.autodelivery.manager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.delivery.AccountService
import app.di2.AppContainer
import app.dialogs.NetworkUtils
import app.download.DeliveryQueue
import app.download.DownloadNotificationHelper
import app.mylibrary.DeliveryComparator
import app.sync.DeliveryDownloadTask
import com.evsanor.pressreader.android.core.Service

class DQSyncWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    val pendingDeliveries: DeliveryQueue = DeliveryQueue()
    val syncLock: DownloadNotificationHelper = DownloadNotificationHelper()

    override fun doWork(): Result {
        // The preference defaults to false, so with no stored value the worker does nothing and
        // still reports success.
        if (AppContainer.getInstance().languageConfig.preferences.getBoolean("auto_delivery", false)) {

            // Sync every service unless another sync is already running
            val accountService = AppContainer.getInstance().accountService
            if (!AccountService.syncRunning) {
                AccountService.syncRunning = true
                val services: ArrayList<Service> = accountService.serviceStore.services
                if (services.isNotEmpty()) {
                    for (service in services) {
                        accountService.syncService(service, ArrayList(), ArrayList(), true)
                    }
                }
                AccountService.syncRunning = false
            }

            val items = AppContainer.getInstance().accountService.items
            // sortWith reorders the list in place, so both the download loop and the polling loop
            // below visit items in DeliveryComparator order.
            items.sortWith(DeliveryComparator())

            for (item in items) {
                item?.apply {
                    if (!isFullyDownloaded) {
                        // With Wi-Fi-only downloads enabled and no Wi-Fi, an unselected item is
                        // only marked and gets no task. A selected item downloads whatever the
                        // network is.
                        if (AppContainer.getInstance().languageConfig.isWifiOnlyDownload() &&
                            !NetworkUtils.isOnWifi() &&
                            !isSelected
                        ) {
                            markDownloading()
                        } else {
                            // Each eligible item gets a new DeliveryDownloadTask built from the
                            // application context, this worker and the item itself.
                            downloadTask = DeliveryDownloadTask(applicationContext, this@DQSyncWorker, this)
                            // When bit 0x1000 of the item's stateFlags is set, the new task is
                            // stopped instead of being made active.
                            if ((stateFlags.get() and 0x1000) != 0) {
                                stopDownload()
                            } else {
                                setDownloadActive(true)
                            }
                        }
                    }
                }
            }

            // Poll once a second while any item is unpacked but not fully downloaded
            while (!isStopped) {
                var isActive = false
                for (item in items) {
                    // Example: with three items, of which one is unpacked but incomplete, isActive
                    // becomes true and the loop runs again. Once that item finishes, the next pass
                    // finds none and the worker returns after one more sleep.
                    if (item.isUnpacked && !item.isFullyDownloaded) {
                        isActive = true
                        break
                    }
                }
                // Sleeping before the exit check means the worker waits at least one second after
                // the last pass; it returns once no item is unpacked but incomplete, or once the worker is stopped.
                Thread.sleep(1000)
                if (!isActive) {
                    break
                }
            }
        }
        return Result.success()
    }
}
