package media

/** Where the media (audio and video) feature's screens find its graph once the app initializer has built it. */
class MediaInjector {
    companion object {
        @Volatile
        private var component: MediaComponent? = null

        fun init(component: MediaComponent) {
            this.component = component
        }

        /** The graph; asking before start-up built it is a fault. */
        fun get(): MediaComponent = checkNotNull(component) { "MediaInjector.init has not run" }
    }
}
