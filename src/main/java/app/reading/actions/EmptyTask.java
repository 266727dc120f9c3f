/*
 * An Action whose run does nothing, for places that require one.
 */
package app.reading.actions;

public final class EmptyTask implements io.reactivex.functions.Action {
    @Override
    public final void run() {
    }
}
