package browse

/**
 * The continue button of the browse flow: hidden, Subscribed (nothing selected yet: skip) or
 * Continue (something selected). isCompleted: the flow edits earlier choices rather than
 * onboarding, so the button says Done.
 */
sealed class ActionState {
    object Hidden : ActionState()
    data class Subscribed(val isCompleted: Boolean) : ActionState()
    data class Continue(val isCompleted: Boolean) : ActionState()
}
