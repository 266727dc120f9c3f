/*
 * RxJava Action whose run does nothing, for callbacks that need no work.
 */
package app.db;

public final class NoOpRunnable implements io.reactivex.functions.Action {
    @Override
    public final void run() {
    }
}
