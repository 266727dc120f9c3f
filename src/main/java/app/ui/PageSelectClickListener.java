/*
 * Click listener that toggles one page index in a shared selection set: it removes the index if
 * present and adds it otherwise. It then updates the page's checked state, notifies the pages
 * view's selection listener and redraws the page.
 */
package app.ui;

import android.view.View;

import com.evsanor.pressreader.android.view.PagesView;
import com.evsanor.pressreader.android.view.SelectableViewPage;

import java.util.HashSet;

public final class PageSelectClickListener implements View.OnClickListener {
    public final PagesView.PageSelectionState selectionState;
    public final SelectableViewPage pageView;
    public final int pageIndex;

    public PageSelectClickListener(PagesView.PageSelectionState pageSelectionState, int i, SelectableViewPage selectableViewPage) {
        this.selectionState = pageSelectionState;
        this.pageIndex = i;
        this.pageView = selectableViewPage;
    }

    @Override
    public final void onClick(View view) {
        PagesView.PageSelectionState pageSelectionState = this.selectionState;
        HashSet set = pageSelectionState.selection;
        int i = this.pageIndex;
        // remove returns true when the page was selected, so the new checked state is its
        // negation. For example, page 3 in {3, 5} is removed and unchecked, leaving {5}.
        boolean remove = set.remove(Integer.valueOf(i));
        SelectableViewPage selectableViewPage = this.pageView;
        selectableViewPage.setChecked(remove ^ true);
        if (!remove) {
            set.add(Integer.valueOf(i));
        }
        PagesView.SelectionListener selectionListener = pageSelectionState.pagesView.selectionListener;
        if (selectionListener != null) {
            // The listener gets the live set, not a copy, so it also sees later toggles.
            selectionListener.onSelectionChanged(set);
        }
        selectableViewPage.invalidate();
    }
}
