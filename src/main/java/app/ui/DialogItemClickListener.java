/*
 * Adapter click listener that passes every item click to its ListDialog's dispatchItemClick along
 * with the wrapped listener. The dialog class then decides whether to dismiss and which id to
 * report.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final ListDialog dialog;
    public final AdapterView.OnItemClickListener itemListener;

    public DialogItemClickListener(ListDialog listDialog, AdapterView.OnItemClickListener onItemClickListener) {
        this.dialog = listDialog;
        this.itemListener = onItemClickListener;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Arguments are reordered for dispatchItemClick: position and id first, then view,
        // listener and adapter view.
        this.dialog.dispatchItemClick(i, j, view, this.itemListener, adapterView);
    }
}
