package app.reading.actions;

public final class ThrowableLogger implements ev.e_2 {
    @Override
    public final void accept(Object obj) {
        // Passes every error to p10.a_2.a; nothing is rethrown.
        p10.a_2.a((Throwable) obj);
    }
}
