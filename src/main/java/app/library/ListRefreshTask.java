/*
 * Background task that asks the cleanup manager to collect its items. When it gets a list back, it
 * saves a copy through saveItems and notifies listeners. A null result skips both steps.
 */
package app.library;

import app.dialogs.TaskExecutor;

import java.util.ArrayList;

public final class ListRefreshTask extends TaskExecutor.CancellableTask
{
    private final CleanupManager manager;
    
    public ListRefreshTask(CleanupManager cleaner) {
        manager = cleaner;
    }
    
    @Override
    public void run()
    {
        CleanupManager cleaner = manager;
        ArrayList<MyLibraryItem> items = cleaner.collectItems();
        
        if (items != null) {
            // The copy gives saveItems its own list, separate from the one collectItems returned.
            ArrayList<MyLibraryItem> list = new ArrayList<MyLibraryItem>(items);
            CleanupManager.saveItems(list);
            CleanupManager.notifyListeners(cleaner);
        }
    }
    
}
