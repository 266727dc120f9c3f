/*
 * Implements three callback interfaces with empty bodies, for places that must be given a callback
 * that does nothing.
 */
package app.publications.ui;

public final class NoOpRunnable implements Runnable, collection.CollectionAdapter.StateListener, collection.CollectionAdapter.LoadListener {
    @Override
    public final void run() {
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void onLoaded(boolean hasError) {
    }
}
