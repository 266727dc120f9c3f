package browse

/**
 * The action button of the browse flow: hidden, Next (nothing selected yet) or Done (something
 * selected). isEdit: the flow edits earlier choices rather than onboarding.
 */
sealed class ActionState {
    object Hidden : ActionState()

    data class Next(val isEdit: Boolean) : ActionState()

    data class Done(val isEdit: Boolean) : ActionState()
}
