package app.reading.actions;

public final class ThrowableLogger implements io.reactivex.functions.Consumer {
    @Override
    public final void accept(Object obj) {
        // Passes every error to Timber.e; nothing is rethrown.
        timber.log.Timber.e((Throwable) obj);
    }
}
