package app.ui

/** An owner of animations: animating is set while one of its animators runs (AnimationFlagListener). */
open class AnimationState {
    @JvmField
    var animating: Boolean = false
}
