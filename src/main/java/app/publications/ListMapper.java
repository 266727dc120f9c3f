/*
 * RxJava Function that hands each input to the stored Kotlin Function1 through
 * Invoker.invokeChecked and casts the result to List; a non-List result throws ClassCastException.
 */
package app.publications;

import java.util.List;

import io.reactivex.functions.Function;
import functions.Invoker;
import kotlin.jvm.functions.Function1;

public final class ListMapper implements Function<Object, List<? extends Object>> {

    public final Function1 mapper;
    public ListMapper(Function1 function) {
        super();
        this.mapper = function;
    }

    @Override
    public final List<? extends Object> apply(Object value) {
        return (List) Invoker.invokeChecked(mapper, "$tmp0", value, "p0", value);
    }
}
