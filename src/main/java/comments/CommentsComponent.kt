package comments

import app.di2.ArticleViewComponent
import app.di2.FeatureComponentBuilder

/**
 * The article comments feature's graph: its screens take what they need of the app's core graph through it.
 * Built once at start by the app initializer and handed to [CommentsInjector].
 */
class CommentsComponent private constructor(
    @JvmField val coreComponent: ArticleViewComponent
) {
    companion object {
        @JvmStatic
        fun builder(): FeatureComponentBuilder<CommentsComponent> = FeatureComponentBuilder(::CommentsComponent)
    }
}
