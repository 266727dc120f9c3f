package app.db;

import app.di2.AppContainer;

public final class ErrorConsumer implements ev.e_2 {
    public final int kind;

    public ErrorConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object o) {
        int i = this.kind;
        Throwable throwable = (Throwable) o;
        // Kind 0 only passes the error to p10.a_2.a.b. Every other kind reports it to
        // analyticsSession first, then to p10.a_2.a.
        if (i != 0) {
            switch (i) {
                default:
                    AppContainer.getInstance().analyticsSession.reportError(throwable);
                    p10.a_2.a(throwable);
                    return;
            }
        } else {
            p10.a_2.a.b(throwable);
        }
    }
}
