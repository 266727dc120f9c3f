package app.feed

/** The state of a feed being shown: whether its articles have been loaded into the flow yet. */
class FeedState {
    @JvmField
    var loaded: Boolean = false
}
