package app.catalog3;

import android.view.View;

/** A tap on a filter chip (kind 0): the adapter's listener gets the chip's filter item. */
public final class FilterClickListener implements View.OnClickListener {
    private final FilterAdapter adapter;
    private final FilterItem item;
    private final int kind;

    public FilterClickListener(FilterAdapter adapter, FilterItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0 && adapter.listener != null) {
            adapter.listener.onFilterClick(item, view);
        }
    }
}
