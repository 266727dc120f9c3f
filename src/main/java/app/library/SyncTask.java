/*
 * Background task that hands the downloader's pending item to the app job scheduler. Any Throwable
 * from the lookup or the scheduling is logged instead of propagated.
 */
package app.library;

import app.di2.AppContext;
import app.dialogs.TaskExecutor;
import app.logging.Logger;

final class SyncTask extends TaskExecutor.CancellableTask
{
    private final MyLibraryItemDownloader parent;
    
    SyncTask(MyLibraryItemDownloader m) {
        parent = m;
    }
    
    @Override
    public void run()
    {
        try {
            AppContext.getInstance().getJobScheduler()
                .schedule(parent.pendingDownload);
        } catch (Throwable err) {
            Logger.logError(err);
        }
    }
    
}
