package app.provider;

import android.content.Context;

import app.factory.Provider;
import app.inject.LazyProvider;

public final class ContextHelperFactory implements Provider
{
    public final LazyProvider<Context> contextProvider;
    
    public ContextHelperFactory(final Provider contextProvider) {
        this.contextProvider = (LazyProvider<Context>)contextProvider;
    }
    
    @Override
    public final Object get() {
        // Builds a new ContextHelper on every call. Nothing is cached here.
        return new ContextHelper(this.contextProvider.get());
    }
}
