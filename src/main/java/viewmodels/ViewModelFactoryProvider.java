/*
 * A Dagger factory: create() is the only way to build one, since the constructor is private, and
 * each get() asks the held provider again and wraps its result in a new ViewModelFactory, so no
 * instance is cached.
 */
package viewmodels;

import java.util.Map;

import app.di2.ViewModelFactory;
import dagger.internal.Factory;

/** Makes the view-model factory over the map of view model classes to their providers. */
public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
    @SuppressWarnings("rawtypes")
    private final javax.inject.Provider mapProvider;

    @SuppressWarnings("rawtypes")
    private ViewModelFactoryProvider(javax.inject.Provider mapProvider) {
        this.mapProvider = mapProvider;
    }

    @SuppressWarnings("rawtypes")
    public static ViewModelFactoryProvider create(javax.inject.Provider mapProvider) {
        return new ViewModelFactoryProvider(mapProvider);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ViewModelFactory get() {
        // The provider is raw, so its result is cast to a raw Map without a check; a provider that
        // returns no map fails here with ClassCastException.
        return new ViewModelFactory((Map) mapProvider.get());
    }
}
