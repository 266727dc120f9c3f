/*
 * A click listener that posts a new HostActivity.NavigationEvent on the shared EventBus instance,
 * whatever view was clicked.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.newspaper.listeners.HostActivity;
import bus.EventBus;

public final class EventClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = NewspaperViewNavigationPanel.DEFAULT_MODE;
        EventBus.instance.post(new HostActivity.NavigationEvent());
    }
}
