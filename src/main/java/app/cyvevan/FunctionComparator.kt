/*
 * Lets a two-argument Kotlin function act as a Comparator, returning its result unchanged.
 */
package app.cyvevan

import java.util.Comparator

class FunctionComparator(val function: (Any?, Any?) -> Int) : Comparator<Any?> {

    override fun compare(lhs: Any?, rhs: Any?): Int {
        return function(lhs, rhs)
    }
}
