package app.provider;

import android.content.Context;

import app.factory.Provider;
import app.inject.LazyProvider;

public final class ContextSingletonFactory implements Provider
{
    public final LazyProvider<Context> contextProvider;
    
    public ContextSingletonFactory(final Provider contextProvider) {
        this.contextProvider = (LazyProvider<Context>)contextProvider;
    }
    
    @Override
    public final Object get() {
        // Builds a new GeneralInfo on every call. This factory keeps no single instance.
        return new GeneralInfo(this.contextProvider.get());
    }
}
