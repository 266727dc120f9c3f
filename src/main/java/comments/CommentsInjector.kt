package comments

/** Where the article comments feature's screens find its graph once the app initializer has built it. */
class CommentsInjector {
    companion object {
        @Volatile
        private var component: CommentsComponent? = null

        fun init(component: CommentsComponent) {
            this.component = component
        }

        /** The graph; asking before start-up built it is a fault. */
        fun get(): CommentsComponent = checkNotNull(component) { "CommentsInjector.init has not run" }
    }
}
