/*
 * Completion callback for the job held in the downloader's cidDownload reference. On success it
 * clears the reference. On failure it resubmits the same held job to the download manager unless
 * the job is cancelled.
 */
package app.library;

import app.download.DownloadJob;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

final class DownloadCallbackA implements DownloadJob.Callback
{
    private final MyLibraryItemDownloader parent;

    DownloadCallbackA(MyLibraryItemDownloader paramProduct1)
    {
        parent = paramProduct1;
    }

    @Override
    public void onDownloadFinished(File file, boolean flags)
    {
        MyLibraryItemDownloader downloader = parent;
        AtomicReference<DownloadJob> ref = downloader.cidDownload;
        if (flags) {
            ref.set(null);
            return;
        }
        // retry the job unless it was cancelled
        DownloadJob job = ref.get();
        // A null reference means the slot was already cleared, so nothing is resubmitted. No retry
        // count is kept, so each failure resubmits the job again.
        if (job != null && !job.cancelled.get()) {
            downloader.downloadManager.submit(job);
        }
    }
}
