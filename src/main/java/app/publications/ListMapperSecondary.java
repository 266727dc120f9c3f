package app.publications;

import java.util.List;

import ev.i_2;
import functions.Invoker;
import ow.l_2;

public final class ListMapperSecondary implements i_2<Object, List<? extends Object>> {

    public final l_2 mapper;
    public ListMapperSecondary(l_2 function) {
        super();
        this.mapper = function;
    }

    @Override
    public final List<? extends Object> apply(Object value) {
        // A result that is not a List fails the cast with ClassCastException, while null is
        // returned as is.
        return (List) Invoker.invokeChecked(mapper, "$tmp0", value, "p0", value);
    }
}
