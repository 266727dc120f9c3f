package app.reading.actions;

public final class IntArrayConsumer implements ev.e_2 {
    @Override
    public final void accept(Object obj) {
    }
}
