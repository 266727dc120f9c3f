package app.ui;

/** A view holder that lets go of what it holds when its adapter recycles it (RecyclingListAdapter). */
public interface PreferenceSnapshot {
    void onRecycled();
}
