/*
 * Wraps an error value as an ActionState that prints as Error(error=...).
 */
package app.dialogs

data class ErrorState<T>(val error: T) : ActionState() {
    override fun toString(): String = "Error(error=$error)"
}
