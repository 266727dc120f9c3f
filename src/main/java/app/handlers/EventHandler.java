package app.handlers;

import android.util.SparseArray;

import app.library.CleanupManager;
import app.mylibrary.ItemRefreshTask;
import app.mylibrary.MyLibraryController;

import io.reactivex.functions.Consumer;

/**
 * The library controller's handler of single-item changes (kind 2): every tracked view that still
 * shows the changed item redraws; views gone or reused for another item are left alone.
 */
public final class EventHandler implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public EventHandler(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(final Object event) {
        final MyLibraryController controller = (MyLibraryController) target;
        final CleanupManager.ItemEvent itemEvent = (CleanupManager.ItemEvent) event;
        if (itemEvent.item == null) {
            return;
        }
        final SparseArray<MyLibraryController.ItemReferenceCache.WeakItemReference> references =
                controller.itemCache.references;
        for (int i = 0; i < references.size(); i++) {
            new ItemRefreshTask(references.valueAt(i), itemEvent.item.rowId).run();
        }
    }
}
