/*
 * Downloads a library item's license with one reusable task kept in licenseJob. While holding the
 * lock on mDownloadJobs, startDownload refills that task's URL list from the item's licenseUrls.
 * It adds the task to the shared list once, or cancels it when flag 0x80 is set, and then starts
 * every job in that list.
 */
package app.library2

import java.io.File

import app.dialogs.TaskExecutor
import app.library.MyLibraryItem
import app.library.MyLibraryItemDownloader
import events.BookCatalogItem
import bus.EventBus

class LicenseDownloadJob(item: MyLibraryItem, threadPool: TaskExecutor) :
    MyLibraryItemDownloader(item, threadPool) {

    inner class LicenseUrlJob : DownloadTask(
        0x80,
        true,
        10,
        60
    ) {
        /**
         * Requires the item to be a LibraryBookItem; the download goes to "file" under its base
         * directory.
         */
        override val file: File get() {
            val item: LibraryBookItem = mItem as LibraryBookItem
            return File(item.getBaseDir(true), "file")
        }

        override fun prepare() {
            EventBus.post(BookCatalogItem(mItem))
        }
    }

    val licenseJob: LicenseUrlJob = LicenseUrlJob()
    override fun startDownload() {
        synchronized(mDownloadJobs) {
            // Clearing first keeps URLs from an earlier start from piling up on repeat calls.
            licenseJob.jobs.clear()
            for (url in mItem.licenseUrls) licenseJob.jobs.add(url)
            // with flag 0x80 set the license job is cancelled instead of queued
            if ((flags and 0x80) == 0) {
                if (!mDownloadJobs.contains(licenseJob)) mDownloadJobs.add(licenseJob)
            } else {
                cancelTask(licenseJob)
            }
            for (job in mDownloadJobs) {
                job.start()
            }
        }
    }
}
