package app.di2

import android.content.Context
import com.google.android.gms.internal.ads.iv0
import dagger.internal.Factory

/**
 * Hands out the context the app graph was built with (ContextHolderModule); nearly every binding
 * of app.di4.AppComponent reads it.
 */
class ContextProvider(@JvmField val module: ContextHolderModule) : Factory<Context> {
    override fun get(): Context {
        val context = module.context
        iv0.f(context)
        return context
    }
}
