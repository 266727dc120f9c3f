/*
 * A Consumer whose accept ignores its value and does nothing.
 */
package app.reading.actions;

public final class IntArrayConsumer implements io.reactivex.functions.Consumer {
    @Override
    public final void accept(Object obj) {
    }
}
