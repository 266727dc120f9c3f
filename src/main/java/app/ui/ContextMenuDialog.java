/*
 * List dialog variant whose item clicks neither dismiss the dialog nor translate the position; the
 * adapter position and id go straight to the listener.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public final class ContextMenuDialog extends ListDialog {
    @Override
    public final void dispatchItemClick(int i, long j, View view, AdapterView.OnItemClickListener onItemClickListener, AdapterView<?> adapterView) {
        // Unlike ListDialog, the dialog stays open after a click unless the listener closes it.
        onItemClickListener.onItemClick(adapterView, view, i, j);
    }

    public ContextMenuDialog(Context context, int i) {
        super(context, i);
    }
}
