package app.api;

/** A value that may be null, as a non-null object (Rx streams carry no null). */
public final class ValueWrapper<T> {
    public final T value;

    private ValueWrapper(T value) {
        this.value = value;
    }

    public static <T> ValueWrapper<T> of(T value) {
        return new ValueWrapper<>(value);
    }
}
