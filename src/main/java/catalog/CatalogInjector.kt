package catalog

/** Where the catalog feature's screens find its graph once the app initializer has built it. */
class CatalogInjector {
    companion object {
        @Volatile
        private var component: CatalogComponent? = null

        fun init(component: CatalogComponent) {
            this.component = component
        }

        /** The graph; asking before start-up built it is a fault. */
        fun get(): CatalogComponent = checkNotNull(component) { "CatalogInjector.init has not run" }
    }
}
