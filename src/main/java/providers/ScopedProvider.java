package providers;

import dagger.internal.Factory;

/**
 * The scoped provider of the feature graphs (one instance per component): inject.ScopedProvider,
 * under the name these graphs import.
 */
public final class ScopedProvider {
    private ScopedProvider() {
    }

    /** The provider made scoped; a provider that already is comes back as it is. */
    @SuppressWarnings("rawtypes")
    public static Factory of(javax.inject.Provider delegate) {
        return inject.ScopedProvider.create(delegate);
    }
}
