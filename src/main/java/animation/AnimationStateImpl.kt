package animation

/**
 * The animation state that the context module's binding (app.di2.AnimationState) makes, a new one
 * per get(); no caller reads a member of it.
 */
class AnimationStateImpl
