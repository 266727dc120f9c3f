package app.db;

import app.di2.AppContainer;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final int kind;

    public ErrorConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object o) {
        int i = this.kind;
        Throwable throwable = (Throwable) o;
        // Kind 0 only passes the error to Timber.Forest.w. Every other kind reports it to
        // analyticsSession first, then to Timber.e.
        if (i != 0) {
            switch (i) {
                default:
                    AppContainer.getInstance().analyticsSession.reportError(throwable);
                    timber.log.Timber.e(throwable);
                    return;
            }
        } else {
            timber.log.Timber.Forest.w(throwable);
        }
    }
}
