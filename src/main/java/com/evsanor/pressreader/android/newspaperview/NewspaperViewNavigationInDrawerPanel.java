package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;

import display.DisplayUtils;

/**
 * The navigation panel as the content of the page view's drawer (phones, and tablets without the
 * side panel): the same title, actions and calendar, padded for the drawer and always expanded
 * while the drawer is open.
 */
public class NewspaperViewNavigationInDrawerPanel extends NewspaperViewNavigationPanel {

    public NewspaperViewNavigationInDrawerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = DisplayUtils.dpToPx(8);
        setPadding(pad, pad, pad, pad);
    }

    /** The drawer closes itself; its panel stays expanded for the next opening. */
    @Override
    public void collapse() {
        expanded = true;
    }
}
