/*
 * A single shared ActionState instance that adds no state or behaviour.
 */
package app.dialogs;

public final class EmptyStore extends ActionState {
    public static final EmptyStore instance = new EmptyStore();
}
