package app.ui.util

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Helper converter of function to a [Observer].
 * Adapters are equal when they wrap the same function.
 */
class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) function == other.getFunctionDelegate() else false

    override fun hashCode(): Int = function.hashCode()
}
