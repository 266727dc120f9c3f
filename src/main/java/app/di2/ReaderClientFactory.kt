package app.di2

import android.content.Context
import app.dialogs.ContextHolder
import app.di2.AppModule

class ReaderClientFactory (val module : AppModule, contextSource: vu.d_2<Context> ): vu.d_2<ContextHolder> {
    val contextSource: aw.a_2<Context> = contextSource
    /**
     * A new ContextHolder per get(); nothing is shared between calls.
     */
    override fun get(): ContextHolder =
        ContextHolder(contextSource.get())
}
