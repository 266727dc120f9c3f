/*
 * Logs each RxJava error it receives as "RX Exception" with no format arguments and does not
 * rethrow it.
 */
package app.di2;

import io.reactivex.functions.Consumer;
import logging.Logger;

public final class RxErrorLogger implements Consumer<Throwable> {
    @Override
    public void accept(Throwable error) {
        Object[] args = new Object[0];
        Logger.instance.error(error, "RX Exception", args);
    }
}
