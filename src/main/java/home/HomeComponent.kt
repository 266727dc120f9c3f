package home

import app.di2.ArticleViewComponent
import app.di2.FeatureComponentBuilder

/**
 * The home feed feature's graph: its screens take what they need of the app's core graph through it.
 * Built once at start by the app initializer and handed to [HomeInjector].
 */
class HomeComponent private constructor(
    @JvmField val coreComponent: ArticleViewComponent
) {
    companion object {
        @JvmStatic
        fun builder(): FeatureComponentBuilder<HomeComponent> = FeatureComponentBuilder(::HomeComponent)
    }
}
