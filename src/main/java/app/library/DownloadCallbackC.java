/*
 * Completion callback for the widgetDownload job. On success it downloads advertisements when
 * present, sets bit 4 in the pending item's state flags, publishes those flags and the recomputed
 * progress, and then clears the reference. On failure it resubmits the held job unless the job is
 * cancelled.
 */
package app.library;

import app.download.DownloadJob;
import app.logging.Logger;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

final class DownloadCallbackC implements DownloadJob.Callback
{
    private final MyLibraryItemDownloader parent;
    
    DownloadCallbackC(MyLibraryItemDownloader m) {
        parent = m;
    }
    
    @Override
    public void onDownloadFinished(File file, boolean success)
    {
        MyLibraryItemDownloader downloader = parent;
        AtomicReference<DownloadJob> ref = downloader.widgetDownload;
        
        if (success) {
            if (downloader.pendingDownload.advertisement != null)
				try {
					// An advertisement failure is only logged, so the state update below still
					// runs.
					downloader.pendingDownload.downloadAdvertisements();
				} catch (Exception e) {
                    Logger.logError(e);
				}
            
            // mark this part as downloaded (bit 4) and publish the new state
            downloader.pendingDownload.stateFlags.getAndAccumulate(4, (a, b) -> a | b);
            // The OR runs through getAndAccumulate, so bit 4 is set atomically and other bits stay
            // as they are. For example, flags 3 become 7.
            downloader.pendingDownload.updateStateFlags();
            downloader.pendingDownload.setDownloadProgress(downloader.computeProgress(), true);
            // The slot is cleared only after state and progress have been published.
            ref.set(null);
        } else {
            DownloadJob job = ref.get();
            
            // A null reference means the slot is already cleared. A cancelled job is dropped
            // instead of retried.
            if (job != null && !job.cancelled.get()) {
                downloader.downloadManager.submit(job);
            }
        }
    }
    
}
