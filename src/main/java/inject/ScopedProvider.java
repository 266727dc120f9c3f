package inject;

/**
 * Keeps the first value of the provider it wraps and gives that same value on every later get(),
 * so one graph holds one instance (dagger's DoubleCheck).
 */
public final class ScopedProvider<T> implements Provider<T> {
    private final javax.inject.Provider<T> delegate;

    private ScopedProvider(javax.inject.Provider<T> delegate) {
        this.delegate = dagger.internal.DoubleCheck.provider(delegate);
    }

    /** The provider made scoped; a provider that already is comes back as it is. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Provider create(javax.inject.Provider delegate) {
        if (delegate instanceof ScopedProvider) {
            return (ScopedProvider) delegate;
        }
        return new ScopedProvider(delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        return delegate.get();
    }
}
