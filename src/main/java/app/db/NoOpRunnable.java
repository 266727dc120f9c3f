package app.db;

/**
 * Action that does nothing, for callers that require a callback.
 */
public final class NoOpRunnable implements ev.a_2 {
    @Override
    public final void run() {
    }
}
