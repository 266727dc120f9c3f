/*
 * A click listener whose behaviour depends on the type given at construction. Type 0 treats the
 * target as a NewspaperViewNavigationPanel and triggers onBackPressed on the activity behind its
 * context. Any other type treats the target as a RadioFragment and pops up an ActionDialog of its
 * view model's menu items. A target of the wrong class fails with ClassCastException.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment;

import actions.ActionItem;
import actions.ActionItemAdapter;
import app.radio.ui.RadioSpeedDialogListener;
import ui.ActionDialog;

import java.util.ArrayList;
import java.util.Iterator;

public final class NavigationClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int type;

    public NavigationClickListener2(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                NewspaperViewNavigationPanel newspaperViewNavigationPanel = (NewspaperViewNavigationPanel) obj;
                int i2 = NewspaperViewNavigationPanel.DEFAULT_MODE;
                app.navigation.NavigationController.ActivityUtil.getActivity(newspaperViewNavigationPanel.getContext()).onBackPressed();
                return;
            default:
                RadioFragment radioFragment = (RadioFragment) obj;
                int i3 = RadioFragment.DEFAULT_INDEX;
                // A null menu list shows nothing, and the click is ignored.
                ArrayList menuItems = radioFragment.getViewModel().menuItems;
                if (menuItems != null) {
                    ActionDialog dialog = ActionDialog.create(view.getContext());
                    Iterator it = menuItems.iterator();
                    // Each click rebinds every menu item's listener to the new dialog, so items
                    // never refer to a dialog from an earlier click.
                    while (it.hasNext()) {
                        ((ActionItem) it.next()).clickListener = new RadioSpeedDialogListener(dialog, radioFragment);
                    }
                    ActionItemAdapter adapter = new ActionItemAdapter(view.getContext(), menuItems);
                    adapter.itemLayoutId = R.layout.menu_list_item_light_noicon;
                    adapter.headerLayoutId = R.layout.menu_list_item_header_light;
                    // findViewById searches the clicked view and its descendants, so the anchor is
                    // the clicked view itself if it carries the radio_toolbar_toc id.
                    dialog.setAnchorView(view.findViewById(R.id.radio_toolbar_toc));
                    dialog.setAdapter(adapter);
                    dialog.show();
                    return;
                }
                return;
        }
    }
}
