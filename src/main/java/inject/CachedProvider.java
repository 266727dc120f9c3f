package inject;

/**
 * Keeps the first instance its delegate made and hands that one out on every later get(), so
 * everything that holds the provider shares one instance (dagger's DoubleCheck).
 */
public final class CachedProvider<T> implements InstanceProvider<T> {
    private final javax.inject.Provider<T> delegate;

    private CachedProvider(javax.inject.Provider<T> delegate) {
        this.delegate = dagger.internal.DoubleCheck.provider(delegate);
    }

    /** The caching form of delegate; a CachedProvider is returned as it is. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static InstanceProvider of(javax.inject.Provider delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate cannot be null");
        }
        if (delegate instanceof CachedProvider) {
            return (CachedProvider) delegate;
        }
        return new CachedProvider(delegate);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return delegate.get();
    }
}
