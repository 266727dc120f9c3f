package app.mylibrary;

import app.views.LibraryItemView;

/**
 * Redraws a tracked library view when it still shows the item with the given row id; a view that
 * is gone, or now shows another item, is left alone.
 */
public final class ItemRefreshTask implements Runnable {
    private final MyLibraryController.ItemReferenceCache.WeakItemReference reference;
    private final long rowId;

    public ItemRefreshTask(MyLibraryController.ItemReferenceCache.WeakItemReference reference, long rowId) {
        this.reference = reference;
        this.rowId = rowId;
    }

    @Override
    public void run() {
        LibraryItemView view = reference.reference.get();
        if (view == null) {
            return;
        }
        LibraryItemHolder holder = view.getMyLibraryGroupItem();
        if (holder != null && holder.item != null && holder.item.rowId == rowId) {
            view.update();
        }
    }
}
