/*
 * Wraps the injected context in a new GeneralInfo each time get is called; this class caches no
 * instance.
 */
package app.provider;

import android.content.Context;

import javax.inject.Provider;

public final class ContextSingletonFactory implements Provider<GeneralInfo>
{
    public final Provider<Context> contextProvider;
    
    public ContextSingletonFactory(final Provider contextProvider) {
        this.contextProvider = (Provider<Context>)contextProvider;
    }
    
    @Override
    public final GeneralInfo get() {
        return new GeneralInfo(this.contextProvider.get());
    }
}
