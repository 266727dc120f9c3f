package animation

import app.ui.AnimationState

/**
 * The animation state that the context module's binding (app.di2.AnimationState) makes, a new one
 * per get(): its animating flag follows the animators it listens to (app.ui.AnimationFlagListener).
 */
class AnimationStateImpl : AnimationState()
