/*
 * Turns a Kotlin (T, T) -> Int function into a java.util.Comparator by passing compare straight to
 * it.
 */
package subscriptions

import java.util.Comparator

class FunctionComparator<T>(private val function: (T, T) -> Int) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return function(o1, o2)
    }

}
