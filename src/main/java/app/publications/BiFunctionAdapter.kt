package app.publications

import app.dialogs.OptionalHolder
import ev.c_2

class BiFunctionAdapter(
    private val function: (Any, Any) -> Any?,
) : c_2<Any, Any, OptionalHolder<*>> {

    /**
     * The function must return an OptionalHolder. Null or any other type makes the cast throw.
     */
    override fun apply(
        p1: Any,
        p2: Any,
    ): OptionalHolder<*> = function(p1, p2) as OptionalHolder<*>
}
