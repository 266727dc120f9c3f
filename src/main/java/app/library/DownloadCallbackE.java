/*
 * Completion callback for the job in the downloader's pendingRequest reference. Success clears the
 * reference. Failure resubmits the held job to the download manager unless it is null or
 * cancelled.
 */
package app.library;

import app.download.DownloadJob;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

final class DownloadCallbackE implements DownloadJob.Callback
{
    private final MyLibraryItemDownloader parent;
    
    DownloadCallbackE(MyLibraryItemDownloader m) {
        parent = m;
    }
    
    @Override
    public void onDownloadFinished(File file, boolean success)
    {
        MyLibraryItemDownloader downloader = parent;
        AtomicReference<DownloadJob> ref = downloader.pendingRequest;
        
        if (success) {
            ref.set(null);
        } else {
            DownloadJob job = ref.get();
            
            if (job != null && !job.cancelled.get()) {
                // No retry count is kept, so every failed run is submitted again.
                downloader.downloadManager.submit(job);
            }
        }
    }
    
}
