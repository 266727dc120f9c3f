package app.newspaper.listeners;

import io.reactivex.functions.Consumer;
import logging.Logger;

/**
 * The error end of subscriptions whose failures are only logged (connectivity updates). Also holds
 * the message helper of the services' caller checks.
 */
public final class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable t) {
        Logger.log(t);
    }

    /** prefix, the number and suffix joined, e.g. "Calling UID 1000 is not ...". */
    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
