/*
 * Adapts a Kotlin Function1 to an Rx Function. apply passes the value and the wrapped function to
 * j1.v_2.a, then casts the result to Pair when kind is 0, or to Result for any other kind.
 */
package app.api;

import kotlin.Pair;
import kotlin.Result;

public final class CastFunction implements io.reactivex.functions.Function {

    public final int kind;

    public final kotlin.jvm.functions.Function1 function;

    public CastFunction(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    public final Object apply(Object value) {
        int kind = this.kind;
        Object mapped = j1.v_2.a(function, "$tmp0", value, "p0", value);
        switch (kind) {
            case 0:
                return (Pair) mapped;
            default:
                return (Result) mapped;

        }
    }
}
