package inject;

/**
 * Keeps the first instance its delegate made and hands that one out on every later get(), so
 * everything that holds the provider shares one instance (thread-safe, made once).
 */
public final class CachedProvider<T> implements InstanceProvider<T> {
    private static final Object UNSET = new Object();

    private volatile javax.inject.Provider<T> delegate;
    private volatile Object instance = UNSET;

    private CachedProvider(javax.inject.Provider<T> delegate) {
        this.delegate = delegate;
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
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = delegate.get();
                    instance = result;
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
