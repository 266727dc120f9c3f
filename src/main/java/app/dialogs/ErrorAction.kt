/*
 * A dialog button's label and the callback it runs, if any.
 */
package app.dialogs

data class ErrorAction(
    val name: String,
    val callback: Runnable?
)
