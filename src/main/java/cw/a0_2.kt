/*
 * Wraps an Iterable as a Function0 that returns a new iterator on each call.
 */
package cw

class a0_2(private val h: Iterable<Any>) : Function0<Any> {

    override fun invoke() = h.iterator()
}
