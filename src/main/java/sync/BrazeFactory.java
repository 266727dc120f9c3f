/*
 * Provides Braze for injection: each get() asks Braze for its instance with a context taken from
 * the context provider at that call.
 */
package sync;

import android.content.Context;
import app.di2.CacheModule;
import com.braze.Braze;

/** The Braze instance of the app's context. */
public final class BrazeFactory implements inject.Provider<Braze> {
    public final CacheModule module;
    private final javax.inject.Provider<Context> contextProvider;

    /**
     * The raw provider argument is kept as a Provider<Context> without a check.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public BrazeFactory(CacheModule module, javax.inject.Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Braze get() {
        return Braze.getInstance(contextProvider.get());
    }
}
