package app.publications
import io.reactivex.functions.Function

/**
 * Helper class to replace usage of lambda expression
 */
class ErrorToEmptyMapper<T> : Function<Throwable, List<T>> {

    /**
     * Every error maps to an empty list, and the throwable is discarded.
     */
    override fun apply(p1: Throwable): List<T> {
        return emptyList()
    }
}
