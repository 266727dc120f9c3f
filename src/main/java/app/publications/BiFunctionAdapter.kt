/*
 * Adapts a two-argument Kotlin function into an RxJava BiFunction by casting whatever it returns
 * to OptionalHolder.
 */
package app.publications

import app.dialogs.OptionalHolder
import io.reactivex.functions.BiFunction

class BiFunctionAdapter(
    private val function: (Any, Any) -> Any?,
) : BiFunction<Any, Any, OptionalHolder<*>> {

    override fun apply(
        p1: Any,
        p2: Any,
    ): OptionalHolder<*> = function(p1, p2) as OptionalHolder<*>
}
