/*
 * Reacts to a change in the selected pages of a page-set view. It forwards the set to the view and
 * sets a label for no pages, one page or a count of pages. It then enables menu actions only while
 * pages are selected, and network-bound ones only while connected, and finally points each listed
 * action's page selection at the new set.
 */
package app.ui;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;
import com.evsanor.pressreader.android.view.PagesView;

import app.di2.AppContainer;
import menu.MenuAction;
import menu.MenuActionAdapter;
import app.dialogs.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class PageSelectionListener implements PagesView.SelectionListener {
    public final CreatePageSetContextView contextView;
    public final List pageItems;

    public PageSelectionListener(CreatePageSetContextView createPageSetContextView, ArrayList arrayList) {
        this.contextView = createPageSetContextView;
        this.pageItems = arrayList;
    }

    @Override
    public final void onSelectionChanged(HashSet hashSet) {
        float f = CreatePageSetContextView.INIT_MARKER;
        CreatePageSetContextView createPageSetContextView = this.contextView;
        createPageSetContextView.updateSelection(hashSet);
        if (hashSet.isEmpty()) {
            createPageSetContextView.selectionLabel.setText(R.string.select_page);
        } else if (hashSet.size() == 1) {
            createPageSetContextView.selectionLabel.setText(R.string.page_selected);
        } else {
            // For example, {2, 4, 7} formats the pages_selected string with "3".
            createPageSetContextView.selectionLabel.setText(AppContainer.getInstance().appContext.getString(R.string.pages_selected, new Object[]{String.valueOf(hashSet.size())}));
        }
        MenuActionAdapter pageSetAdapter = createPageSetContextView.actionsAdapter;
        boolean z = !hashSet.isEmpty();
        Collection<MenuAction> collection = pageSetAdapter.items;
        // An action is enabled when the selection is non-empty and it either needs no network or
        // the device is connected; with an empty set every action is disabled.
        for (MenuAction actionItem : collection) {
            boolean z2 = false;
            if (z) {
                if (!actionItem.requiresNetwork || NetworkUtils.isConnected()) {
                    z2 = true;
                }
            }
            actionItem.enabled = z2;
        }
        // Notifying the adapter redraws the rows, so the new enabled flags show.
        pageSetAdapter.notifyDataSetChanged();
        for (MenuAction actionItem2 : (List<MenuAction>) this.pageItems) {
            if (actionItem2.pageSelection != null) {
                // Each selection shares this same set instance, so later changes to the set reach
                // it too.
                actionItem2.pageSelection.pages = hashSet;
            }
        }
    }
}
