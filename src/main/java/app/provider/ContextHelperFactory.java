/*
 * Creates a new ContextHelper from the injected context each time get is called, with no caching
 * here.
 */
package app.provider;

import android.content.Context;

import app.di2.AppModule;
import dagger.internal.Factory;
import go.ContextHelper;
import javax.inject.Provider;

public final class ContextHelperFactory implements Factory<ContextHelper>
{
    public final Provider<Context> contextProvider;
    
    public ContextHelperFactory(final Provider contextProvider) {
        // The raw provider is cast without a check; a value that is not a Context only fails when
        // get passes it to ContextHelper.
        this.contextProvider = (Provider<Context>)contextProvider;
    }

    /** The graph's form: the app module is not read, the context comes from contextProvider. */
    public ContextHelperFactory(final AppModule module, final Provider contextProvider) {
        this(contextProvider);
    }
    
    @Override
    public final ContextHelper get() {
        return new ContextHelper(this.contextProvider.get());
    }
}
