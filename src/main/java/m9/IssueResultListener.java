package m9;

import app.dialogs.OrderHelper;
import app.mylibrary.IssueLoader;
import app.mylibrary.ReloadTask;

/**
 * The result of the order an IssueLoader started: on the loader's activity's main thread, the
 * loader goes on to load the issue (waiting for its download when the order succeeded).
 */
public final class IssueResultListener implements OrderHelper.ResultCallback {
    public final IssueLoader loader;

    public IssueResultListener(IssueLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(boolean result) {
        this.loader.context.runOnUiThread(new ReloadTask(this.loader, result));
    }
}
