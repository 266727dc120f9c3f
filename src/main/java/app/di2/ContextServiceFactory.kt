/*
 * Creates a new ResourcesManager from the context supplied by the injected factory each time get()
 * is called.
 */
package app.di2

import android.content.Context
import app.dialogs.ResourcesManager
import app.di2.AppModule

class ContextServiceFactory (val module : AppModule, contextSource: dagger.internal.Factory<Context> ): dagger.internal.Factory<ResourcesManager> {
    val contextSource: javax.inject.Provider<Context> = contextSource
    override fun get(): ResourcesManager =
        ResourcesManager(contextSource.get())
}
