package app.di2

import android.content.Context
import app.dialogs.ResourcesManager
import app.di2.AppModule

class ContextServiceFactory (val module : AppModule, contextSource: vu.d_2<Context> ): vu.d_2<ResourcesManager> {
    val contextSource: aw.a_2<Context> = contextSource
    /**
     * A new ResourcesManager per get() over the injected context.
     */
    override fun get(): ResourcesManager =
        ResourcesManager(contextSource.get())
}
