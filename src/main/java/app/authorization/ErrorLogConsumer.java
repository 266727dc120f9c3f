/*
 * Receives Rx values and handles them by kind: kind 0 drops each value silently, and any other
 * kind passes it to the logger.
 */
package app.authorization;

import logging.Logger;
import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer
{
    public final int kind;
    
    public ErrorLogConsumer(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                // Errors of kind 0 are ignored.
                break;
            }
            default: {
                // The value is cast to Throwable, so this branch only works as an error callback;
                // any other object throws ClassCastException.
                Logger.log((Throwable)o);
                break;
            }
        }
    }
}
