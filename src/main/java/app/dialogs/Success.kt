/*
 * Holds a successful result of type T as an ActionState.
 */
package app.dialogs

data class Success<out T>(val data: T) : ActionState()
