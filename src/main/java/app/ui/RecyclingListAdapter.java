/*
 * RecyclerView adapter base that calls onRecycled on any view holder that is a PreferenceSnapshot
 * before the normal recycling step.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclingListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @Override
    public void onViewRecycled(VH vh) {
        if (vh instanceof PreferenceSnapshot) {
            ((PreferenceSnapshot) vh).onRecycled();
        }
        super.onViewRecycled(vh);
    }
}
