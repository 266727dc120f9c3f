/*
 * A changeable box shared by listeners; the ones here read it as a Boolean flag.
 */
package app.dialogs;

public final class MutableRef<T> {
    public T value;

    public MutableRef() {
    }

    public MutableRef(T obj) {
        this.value = obj;
    }
}
