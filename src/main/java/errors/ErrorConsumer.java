package errors;

import io.reactivex.functions.Consumer;
import logging.Logger;

/** Error end of background streams whose failures are only logged (a page preview load, ...). */
public final class ErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable t) {
        Logger.log(t);
    }
}
