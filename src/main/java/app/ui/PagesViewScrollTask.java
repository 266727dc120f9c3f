/*
 * Runnable that scrolls a pages view to the first selected page the set's iterator yields, turning
 * its one-based page number into a zero-based position. With no selection it does nothing.
 */
package app.ui;

import com.evsanor.pressreader.android.view.PagesView;

import java.util.Set;

public final class PagesViewScrollTask implements Runnable {
    public final PagesView pagesView;

    public PagesViewScrollTask(PagesView pagesView) {
        this.pagesView = pagesView;
    }

    @Override
    public final void run() {
        PagesView pagesView = this.pagesView;
        Set<Integer> selectedPages = pagesView.selectedPages;
        if (selectedPages != null && selectedPages.size() > 0) {
            // For example, a selection of {4} scrolls to position 3. The first element follows the
            // set's iteration order, which need not be the lowest page.
            pagesView.scrollToPage(((Integer) pagesView.selectedPages.iterator().next()).intValue() - 1);
        }
    }
}
