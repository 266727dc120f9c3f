package app.library;

import app.logging.Logger;
import app.rx.functions.RxConsumer;

public final class ErrorConsumer implements RxConsumer {
    @Override public void accept(Object o) {
        Throwable t = (Throwable) o;
        // The error path clears the busy flag just as the completion path does, then logs the
        // error.
        CleanupManager.busy = false;
        Logger.log(t);
    }
}
