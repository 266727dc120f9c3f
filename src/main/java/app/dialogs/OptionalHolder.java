/*
 * Immutable holder of a possibly null value. EMPTY is one shared holder of null.
 */
package app.dialogs;

public final class OptionalHolder<T> {
    public static final OptionalHolder<?> EMPTY = new OptionalHolder<>(null);
    public final T value;

    public OptionalHolder(final T value) {
        this.value = value;
    }
}
