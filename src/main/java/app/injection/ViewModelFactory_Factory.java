/*
 * Wraps a provider of the view-model provider map, which create or the constructor receives, and
 * turns it into a ViewModelFactory when get() is called.
 */
package app.injection;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import app.di2.ViewModelFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Makes the accounts graph's ViewModelFactory over the map of view-model providers, anew on each get(). */
public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

    public ViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
        this.viewModelsProvider = viewModelsProvider;
    }

    /**
     * The raw parameter skips generic checks, so a provider of another map type is not caught
     * here.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ViewModelFactory_Factory create(Provider viewModelsProvider) {
        return new ViewModelFactory_Factory(viewModelsProvider);
    }

    @Override
    public ViewModelFactory get() {
        // The map is asked of the provider at each call rather than held here.
        return new ViewModelFactory(viewModelsProvider.get());
    }
}
