package app.provider;

import android.content.Context;

import app.di2.ContextProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextServiceFactory implements Factory<AppConfiguration>
{
    public final Provider<Context> contextProvider;
    
    public ContextServiceFactory(final ContextProvider contextProvider) {
        // The ContextProvider must be a Provider at runtime, or the cast throws.
        this.contextProvider = (Provider<Context>)(Provider)contextProvider;
    }
    
    @Override
    public final AppConfiguration get() {
        // Builds a new AppConfiguration per call.
        return new AppConfiguration(this.contextProvider.get());
    }
}
