/*
 * Clears CleanupManager's shared busy flag when a stream reports an error, then logs it.
 */
package app.library;

import logging.Logger;
import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    @Override public void accept(Object o) {
        Throwable t = (Throwable) o;
        CleanupManager.busy = false;
        Logger.log(t);
    }
}
