package media

import app.di2.ArticleViewComponent

/**
 * The media (audio and video) feature's graph: its screens take what they need of the app's core graph through it.
 * Built once at start by the app initializer and handed to [MediaInjector].
 */
class MediaComponent private constructor(
    @JvmField val coreComponent: ArticleViewComponent
) {
    class Builder {
        private var coreComponent: ArticleViewComponent? = null

        fun coreComponent(component: ArticleViewComponent): Builder {
            coreComponent = component
            return this
        }

        fun build(): MediaComponent =
            MediaComponent(checkNotNull(coreComponent) { "coreComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
