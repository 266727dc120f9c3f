package app.account.details

import io.reactivex.functions.BiFunction

/**
 * Adapts a two-argument lambda to BiFunction, and apply returns its result unchanged.
 */
public class BiFunctionDelegate(public val function: (Any, Any) -> Any) :
    BiFunction<Any, Any, Any> {
    public override fun apply(v1: Any, v2: Any): Any {
        return function.invoke(v1, v2)
    }
}
