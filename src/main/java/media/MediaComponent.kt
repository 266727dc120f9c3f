package media

import app.di2.ArticleViewComponent
import app.di2.FeatureComponentBuilder

/**
 * The media (audio and video) feature's graph: its screens take what they need of the app's core graph through it.
 * Built once at start by the app initializer and handed to [MediaInjector].
 */
class MediaComponent private constructor(
    @JvmField val coreComponent: ArticleViewComponent
) {
    companion object {
        @JvmStatic
        fun builder(): FeatureComponentBuilder<MediaComponent> = FeatureComponentBuilder(::MediaComponent)
    }
}
