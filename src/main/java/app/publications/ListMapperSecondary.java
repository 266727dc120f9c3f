/*
 * Behaves like ListMapper: each input goes to the stored Function1 through Invoker.invokeChecked,
 * and the result is cast to List, which throws ClassCastException for other types.
 */
package app.publications;

import java.util.List;

import io.reactivex.functions.Function;
import functions.Invoker;
import kotlin.jvm.functions.Function1;

public final class ListMapperSecondary implements Function<Object, List<? extends Object>> {

    public final Function1 mapper;
    public ListMapperSecondary(Function1 function) {
        super();
        this.mapper = function;
    }

    @Override
    public final List<? extends Object> apply(Object value) {
        return (List) Invoker.invokeChecked(mapper, "$tmp0", value, "p0", value);
    }
}
