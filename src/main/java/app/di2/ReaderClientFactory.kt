/*
 * Creates a new ContextHolder around the context from the injected factory each time get() is
 * called.
 */
package app.di2

import android.content.Context
import app.dialogs.ContextHolder
import app.di2.AppModule

class ReaderClientFactory (val module : AppModule, contextSource: dagger.internal.Factory<Context> ): dagger.internal.Factory<ContextHolder> {
    val contextSource: javax.inject.Provider<Context> = contextSource
    override fun get(): ContextHolder =
        ContextHolder(contextSource.get())
}
