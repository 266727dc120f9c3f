package app.provide;

/**
 * The app's provider of a T, read through get() each time a value is needed (the hand-written
 * Dagger-style graph passes these to factories; see app.inject.InstanceFactory).
 */
public interface LazyProvider<T> extends javax.inject.Provider<T> {
}
