/*
 * Background task that syncs the given items with one service through ServiceItemsSync. Any
 * Throwable, errors included, is logged and swallowed, so the task always returns normally.
 */
package app.library;

import app.api.ServiceItemsSync;
import app.dialogs.TaskExecutor;
import app.logging.Logger;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

final class ServiceSyncTask extends TaskExecutor.CancellableTask
{
    private final List<MyLibraryItem> articles;
    private final Service service;
    
    public ServiceSyncTask(Service paramService, ArrayList<MyLibraryItem> paramArrayList)
    {
        this.service = paramService;
        // The list is stored as passed rather than copied, so changes made to it before the task
        // runs are seen by the sync.
        this.articles = paramArrayList;
    }

    public void run()
    {
    	try {
            ServiceItemsSync.sync(this.service, this.articles);
        } catch (Throwable err) {
            Logger.logError(err);
        }
    }
}
