package app.provider;

import android.content.Context;

import app.di2.ContextProvider;
import app.factory.Provider;
import app.inject.LazyProvider;

public final class ContextServiceFactory implements Provider
{
    public final LazyProvider<Context> contextProvider;
    
    public ContextServiceFactory(final ContextProvider contextProvider) {
        // The ContextProvider must be a LazyProvider at runtime, or the cast throws.
        this.contextProvider = (LazyProvider<Context>)(LazyProvider)contextProvider;
    }
    
    @Override
    public final Object get() {
        // Builds a new AppConfiguration per call.
        return new AppConfiguration(this.contextProvider.get());
    }
}
