/*
 * Turns a two-argument function into a Comparator by delegating every comparison to it.
 */
package app.search

import java.util.Comparator

class FunctionComparator(private val function: (Any?, Any?) -> Int) : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int = function.invoke(o1, o2)
}
