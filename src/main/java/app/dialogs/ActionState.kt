package app.dialogs

/** The outcome of a user action: Success with its data, or ErrorState with its error. */
abstract class ActionState
