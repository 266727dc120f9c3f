/*
 * ListAdapter base that turns an empty list into null before submitting it, so empty and null
 * submissions take the same path.
 */
package app.ui;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SafeListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    @Override
    public final void submitList(List<T> list) {
        // For example, an empty ArrayList reaches the superclass as null.
        if (list == null || list.size() == 0) {
            list = null;
        }

        super.submitList(list);
    }

    // The superclass rejects a null config, so this constructor always throws.
    public SafeListAdapter() {
        super((AsyncDifferConfig<T>) null);
    }

    /**
     * The item callback is what ListAdapter uses to diff old and new lists.
     */
    public SafeListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }
}
