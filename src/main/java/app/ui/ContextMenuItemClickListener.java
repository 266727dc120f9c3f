/*
 * Maps list positions to ContextMenuActions: position 0 copies, position 1 selects all, and any
 * other position is ignored.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evsanor.pressreader.android.view.ContextMenuActions;

public final class ContextMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final ContextMenuActions menu;

    public ContextMenuItemClickListener(ContextMenuActions contextMenuActions) {
        this.menu = contextMenuActions;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ContextMenuActions contextMenuActions = this.menu;
        // These positions match the copy and select all order that the long-click menu builds.
        if (i == 0) {
            contextMenuActions.copy();
        } else if (i == 1) {
            contextMenuActions.selectAll();
        }
    }
}
