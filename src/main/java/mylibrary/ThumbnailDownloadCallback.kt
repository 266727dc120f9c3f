package mylibrary

import app.download.DownloadJob
import app.library.MyLibraryItemDownloader
import java.io.File

/**
 * Ends the download of an owner's coloured logo (the thumbnail): success clears the downloader's
 * thumbnail slot; a failure sends the same job again unless it was cancelled.
 */
class ThumbnailDownloadCallback(private val downloader: MyLibraryItemDownloader) : DownloadJob.Callback {
    override fun onDownloadFinished(file: File, success: Boolean) {
        val ref = downloader.pendingThumbnailRequest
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
