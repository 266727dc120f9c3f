package home

/** Where the home feed feature's screens find its graph once the app initializer has built it. */
class HomeInjector {
    companion object {
        @Volatile
        private var component: HomeComponent? = null

        fun init(component: HomeComponent) {
            this.component = component
        }

        /** The graph; asking before start-up built it is a fault. */
        fun get(): HomeComponent = checkNotNull(component) { "HomeInjector.init has not run" }
    }
}
