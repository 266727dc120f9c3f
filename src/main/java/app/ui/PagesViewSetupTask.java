/*
 * Runnable that binds a pages view to a library item. It installs a new adapter for the item,
 * reverses the layout when the item reports hidden and passes that flag in a configuration event.
 * It then marks the view initialised and posts a scroll to the first selected page.
 */
package app.ui;

import app.library.MyLibraryItem;
import com.evsanor.pressreader.android.view.PagesView;
import vs.PageSetEvent;

public final class PagesViewSetupTask implements Runnable {
    public final PagesView pagesView;
    public final MyLibraryItem source;

    public PagesViewSetupTask(PagesView pagesView, MyLibraryItem myLibraryItem) {
        this.pagesView = pagesView;
        this.source = myLibraryItem;
    }

    @Override
    public final void run() {
        int i = PagesView.INIT_MARKER;
        PagesView pagesView = this.pagesView;
        MyLibraryItem myLibraryItem = this.source;
        pagesView.setAdapter(pagesView.new PagesAdapter(myLibraryItem));
        boolean isHidden = myLibraryItem.isHidden();
        pagesView.pageLayoutManager.setReversed(isHidden);
        pagesView.configure(new PageSetEvent(isHidden));
        pagesView.initialized = true;
        // Posting runs the scroll on a later turn of the view's message queue, after the adapter
        // change above has been handled.
        pagesView.post(new PagesViewScrollTask(pagesView));
    }
}
