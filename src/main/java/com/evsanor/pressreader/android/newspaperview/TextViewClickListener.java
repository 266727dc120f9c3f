/*
 * A click listener that hides the navigation panel and then selects the TextView toolbar item
 * through the static NewspaperViewNavigationPanel.selectToolbarItem.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import events.ToolbarEvent.ToolbarItemType;

public final class TextViewClickListener implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public TextViewClickListener(NewspaperViewNavigationPanel newspaperViewNavigationPanel) {
        this.panel = newspaperViewNavigationPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = NewspaperViewNavigationPanel.DEFAULT_MODE;
        // The panel is hidden before the item is selected, so it is already hidden when the
        // selection is handled.
        this.panel.setPanelVisible(false);
        NewspaperViewNavigationPanel.selectToolbarItem(ToolbarItemType.TextView);
    }
}
