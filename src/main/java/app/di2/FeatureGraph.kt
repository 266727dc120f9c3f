package app.di2

/** Builds a feature's graph over the app's core graph; the app initializer hands it the core one. */
class FeatureComponentBuilder<T>(private val create: (ArticleViewComponent) -> T) {
    private var coreComponent: ArticleViewComponent? = null

    fun coreComponent(component: ArticleViewComponent): FeatureComponentBuilder<T> {
        coreComponent = component
        return this
    }

    fun build(): T = create(checkNotNull(coreComponent) { "coreComponent must be set" })
}

/** Where a feature's screens find its graph once the app initializer has built it. */
open class FeatureInjector<T> {
    @Volatile
    private var component: T? = null

    fun init(component: T) {
        this.component = component
    }

    /** The graph; asking before start-up built it is a fault. */
    fun get(): T = checkNotNull(component) { "init has not run" }
}
