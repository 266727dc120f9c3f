/*
 * Rx function that applies a Kotlin function to each value and casts the result according to i: 0
 * expects a Pair, and any other value expects a List.
 */
package app.rx.mappers;

import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;

import kotlin.jvm.functions.Function1;

public final class ResultExtractor implements Function {

    public final Function1 function;

    public final int i;

    public ResultExtractor(int i, Function1 function) {
        this.i = i;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.i;
        Function1 function = this.function;
        // The function always runs before the cast, so a wrong result type fails only after the
        // function's side effects.
        Object result = function.invoke(obj);
        switch (i) {
            case 0:
                return (Pair) result;
            default:
                return (List) result;
        }
    }
}
