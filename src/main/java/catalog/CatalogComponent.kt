package catalog

import app.di2.ArticleViewComponent
import app.di2.FeatureComponentBuilder

/**
 * The catalog feature's graph: its screens take what they need of the app's core graph through it.
 * Built once at start by the app initializer and handed to [CatalogInjector].
 */
class CatalogComponent private constructor(
    @JvmField val coreComponent: ArticleViewComponent
) {
    companion object {
        @JvmStatic
        fun builder(): FeatureComponentBuilder<CatalogComponent> = FeatureComponentBuilder(::CatalogComponent)
    }
}
