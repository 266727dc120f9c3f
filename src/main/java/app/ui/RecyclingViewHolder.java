package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A holder that lets go of what it showed when a RecyclingListAdapter recycles it. */
public abstract class RecyclingViewHolder extends RecyclerView.ViewHolder implements PreferenceSnapshot {

    public RecyclingViewHolder(View view) {
        super(view);
    }

    public abstract void recycle();

    @Override
    public void onRecycled() {
        recycle();
    }
}
