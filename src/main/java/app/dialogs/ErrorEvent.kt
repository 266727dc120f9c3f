/*
 * An error dialog's title, message and two button actions, as a OneShotFlag.
 */
package app.dialogs

data class ErrorEvent(
    val title: String,
    val message: String,
    val positiveAction: ErrorAction,
    val negativeAction: ErrorAction
) : OneShotFlag()
