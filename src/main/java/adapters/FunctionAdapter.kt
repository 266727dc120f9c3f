package adapters

/**
 * A Kotlin function used where RxJava wants an io.reactivex Function. kind tells apart the call
 * sites that share this class (1: a service's thumbnail URLs picked down to one, 2: a resolved link
 * mapped to its deep link); each applies its function to the value it is given.
 */
class FunctionAdapter<T : Any, R>(private val kind: Int, private val function: (T) -> R) : io.reactivex.functions.Function<T, R> {
    override fun apply(value: T): R = function(value)
}
