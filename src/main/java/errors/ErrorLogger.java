package errors;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Logs the failure of work whose result nobody waits for (kind 1: clearing the local search
 * history); nothing else happens.
 */
public final class ErrorLogger implements Consumer<Throwable> {
    public final int kind;

    public ErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Timber.Forest.e(error);
    }
}
