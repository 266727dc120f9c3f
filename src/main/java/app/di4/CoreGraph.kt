package app.di4

import app.di2.AdFrameworkHolder
import app.di2.ContextHolderModule
import app.di2.SharingUseCases

/**
 * The app's core graph as the initializer builds it, in one chain: the context module and the ad
 * frameworks go to [AppComponent.Builder]; the analytics module (the sharing use cases per store)
 * is kept beside the graph for the trackers.
 */
object CoreGraph {
    /** The analytics module of the last graph built. */
    @JvmStatic
    var analyticsModule: SharingUseCases? = null
        private set

    @JvmStatic
    fun builder(): Builder = Builder()

    class Builder {
        private val builder = AppComponent.newBuilder()
        private var analytics: SharingUseCases? = null

        fun contextModule(module: ContextHolderModule): Builder {
            builder.contextHolderModule(module)
            return this
        }

        fun adsModule(module: AdFrameworkHolder): Builder {
            builder.adFrameworkHolder(module)
            return this
        }

        fun analyticsModule(module: SharingUseCases): Builder {
            analytics = module
            return this
        }

        fun build(): AppComponent.AppComponentImpl {
            analyticsModule = analytics ?: SharingUseCases()
            return builder.build()
        }
    }
}
