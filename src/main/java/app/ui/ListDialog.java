/*
 * Dialog that lists strings in a ListView, sized to the widest row, with its top-left corner
 * placed at a given view's screen position. Callers set listView and call setItems before showing,
 * because onCreate binds those items through an ArrayAdapter. Item clicks go through
 * dispatchItemClick, which by default dismisses the dialog and reports the item's key in place of
 * the row id.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.tasks2.BaseDialog;

public class ListDialog extends BaseDialog {
    /**
     * Maps each position to its label; setItems builds it with keys 0 to n-1 in order.
     */
    public SparseArray<String> itemLabels;
    public String[] items;
    public ListView listView;

    public ListDialog(Context context, int i) {
        super(context, i);
    }

    // Sizes the window to the widest item.
    public final void sizeToContent(ArrayAdapter<String> arrayAdapter) {
        if (getWindow() != null) {
            Window window = getWindow();
            Context context = getContext();
            FrameLayout frameLayout = new FrameLayout(context);
            int count = arrayAdapter.getCount();
            int i = 0;
            // One row view is recycled through getView for every position, so only one view is
            // built while measuring.
            View view = null;
            for (int i2 = 0; i2 < count; i2++) {
                view = arrayAdapter.getView(i2, view, frameLayout);
                // Both measure specs of 0 are UNSPECIFIED, so each row reports its natural width.
                view.measure(0, 0);
                // Padding is added to the measured width; for example, a 200px row with 16px
                // padding on each side counts as 232.
                int width = (view.getMeasuredWidth() + view.getPaddingLeft()) + view.getPaddingRight();
                if (width > i) {
                    i = width;
                }
            }
            // Width becomes the widest row (0 when there are no items) and height is WRAP_CONTENT.
            window.setLayout(i, -2);
        }
    }

    public final void setItems(String[] strArr) {
        // Labels are copied into both the array and the SparseArray; a null array throws on its
        // length.
        this.itemLabels = new SparseArray(strArr.length);
        this.items = new String[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            this.itemLabels.put(i, strArr[i]);
            this.items[i] = strArr[i];
        }
    }

    public void dispatchItemClick(int i, long j, View view, AdapterView.OnItemClickListener onItemClickListener, AdapterView<?> adapterView) {
        dismiss();
        // The reported id is itemLabels.keyAt(i), which equals i because the keys run 0 to n-1 in
        // order, so the adapter's id j is ignored. Dismiss runs before the listener.
        onItemClickListener.onItemClick(adapterView, view, i, (long) this.itemLabels.keyAt(i));
    }

    public final void showAt(View view) {
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // 51 is Gravity.TOP | Gravity.LEFT (48 | 3), so x and y become offsets from the screen's
        // top-left corner.
        attributes.gravity = 51;
        attributes.x = iArr[0];
        // The dialog's top-left lands on the view's top-left on screen, not below it.
        attributes.y = iArr[1];
        show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The items and listView must be set before the dialog is first shown; a null listView
        // throws here.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, this.items);
        ListView listView = this.listView;
        listView.setAdapter(adapter);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(listView);
        // Sizing runs after setContentView, once the window holds the list.
        sizeToContent(adapter);
    }
}
