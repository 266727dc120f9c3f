package app.tasks;

import app.library.MyLibraryItem;

/**
 * The action behind a confirmed download of a library item (kind 1): the item's download starts,
 * metered networks allowed since the user agreed.
 */
public final class ItemTask implements Runnable {
    public final int kind;
    public final MyLibraryItem item;

    public ItemTask(final int kind, final MyLibraryItem item) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void run() {
        item.isSelected = true;
        item.setDownloadActive(true);
    }
}
