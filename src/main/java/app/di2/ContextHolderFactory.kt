package app.di2

import android.content.Context
import app.dialogs.ContextHolder
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Makes the holder of the app graph's context that the deep-link handler and the navigation router
 * take; appModule only marks the module it comes from.
 */
class ContextHolderFactory(@JvmField val module: AppModule, private val contextProvider: Provider<Context>) :
    Factory<ContextHolder> {
    override fun get(): ContextHolder = ContextHolder(contextProvider.get())
}
