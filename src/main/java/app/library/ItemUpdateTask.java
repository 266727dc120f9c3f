/*
 * Background task that calls remove on every item the cleanup manager returns from getItems. It
 * then notifies the manager's listeners once, after the loop.
 */
package app.library;

import app.dialogs.TaskExecutor;

final class ItemUpdateTask extends TaskExecutor.CancellableTask
{
    private final CleanupManager manager;

    ItemUpdateTask(CleanupManager paramCleanupManager)
    {
        this.manager = paramCleanupManager;
    }

    public void run()
    {
        CleanupManager cleaner = this.manager;
        for (MyLibraryItem item : cleaner.getItems())
        {
            item.remove();
        }
        CleanupManager.notifyListeners(cleaner);
    }
}
