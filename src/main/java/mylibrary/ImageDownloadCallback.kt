package mylibrary

import app.download.DownloadJob
import app.library.MyLibraryItemDownloader
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * Ends the download of an owner's white logo (or, with the thumbnail slot, its coloured one):
 * success clears the downloader's pending slot so the job is not sent again; a failure sends the
 * same job again unless it was cancelled.
 */
open class ImageDownloadCallback(
    private val downloader: MyLibraryItemDownloader,
    private val ref: AtomicReference<DownloadJob> = downloader.pendingRequest
) : DownloadJob.Callback {
    override fun onDownloadFinished(file: File, success: Boolean) {
        if (success) {
            ref.set(null)
            return
        }
        val job = ref.get()
        if (job != null && !job.cancelled.get()) {
            downloader.downloadManager.submit(job)
        }
    }
}
