/*
 * A click listener that selects the Font toolbar item through the static
 * NewspaperViewNavigationPanel.selectToolbarItem.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import events.ToolbarEvent.ToolbarItemType;

public final class FontClickListener implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;

    public FontClickListener(NewspaperViewNavigationPanel newspaperViewNavigationPanel) {
        this.panel = newspaperViewNavigationPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = NewspaperViewNavigationPanel.DEFAULT_MODE;
        // getClass throws NullPointerException if no panel was given; the panel is not otherwise
        // used.
        this.panel.getClass();
        NewspaperViewNavigationPanel.selectToolbarItem(ToolbarItemType.Font);
    }
}
