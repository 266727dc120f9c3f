package app.mylibrary;

import android.util.SparseArray;

import app.library.CleanupManager;
import app.views.LibraryItemView;

import io.reactivex.functions.Consumer;

/**
 * The library controller's handler of the library's cleanup status (kind 0): once the library is
 * no longer busy, every tracked view still shown redraws from its item.
 */
public final class CleanupEventConsumer implements Consumer<Object> {
    public final int kind;
    public final MyLibraryController controller;

    public CleanupEventConsumer(final int kind, final MyLibraryController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void accept(final Object event) {
        final CleanupManager.StatusEvent status = (CleanupManager.StatusEvent) event;
        if (status.busy) {
            return;
        }
        final SparseArray<MyLibraryController.ItemReferenceCache.WeakItemReference> references =
                controller.itemCache.references;
        for (int i = 0; i < references.size(); i++) {
            final LibraryItemView view = references.valueAt(i).reference.get();
            if (view != null) {
                view.update();
            }
        }
    }
}
