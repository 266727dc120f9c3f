package app.publications.ui;

/**
 * Does nothing. Usable wherever a Runnable is required but no action is wanted.
 */
public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
