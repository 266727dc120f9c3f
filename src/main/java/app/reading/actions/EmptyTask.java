package app.reading.actions;

public final class EmptyTask implements ev.a_2 {
    @Override
    public final void run() {
    }
}
