/*
 * Factory that, on each get, reads the Context held by its ContextHolderModule, passes it to iv0.f
 * and returns it.
 */
package app.di2;

import android.content.Context;

import com.google.android.gms.internal.ads.iv0;

import dagger.internal.Factory;

public final class ContextModuleProvider implements Factory {
    public final ContextHolderModule module;

    public ContextModuleProvider(ContextHolderModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Context context = module.context;
        iv0.f(context);
        return context;
    }
}
