package app.account.details

import ev.c_2

/**
 * Adapts a two-argument lambda to c_2, and apply returns its result unchanged.
 */
public class BiFunctionDelegate(public val function: (Any, Any) -> Any) :
    c_2<Any, Any, Any> {
    public override fun apply(v1: Any, v2: Any): Any {
        return function.invoke(v1, v2)
    }
}
