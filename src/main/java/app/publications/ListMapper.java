package app.publications;

import java.util.List;

import ev.i_2;
import functions.Invoker;
import ow.l_2;

public final class ListMapper implements i_2<Object, List<? extends Object>> {

    public final l_2 mapper;
    public ListMapper(l_2 function) {
        super();
        this.mapper = function;
    }

    /**
     * The cast throws ClassCastException when the result is not a List, while null passes through.
     */
    @Override
    public final List<? extends Object> apply(Object value) {
        return (List) Invoker.invokeChecked(mapper, "$tmp0", value, "p0", value);
    }
}
