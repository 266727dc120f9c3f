package app.publications;

import bv.p_2;
import ev.i_2;
import functions.Invoker;
import ow.l_2;

public final class ObservableMapper implements i_2<Object, p_2<? extends Object>> {

    public final l_2 mapper;
    public ObservableMapper(l_2 function) {
        super();
        this.mapper = function;
    }

    /**
     * Casting to p_2 throws ClassCastException if mapper returns another type, while a null result
     * passes the cast.
     */
    @Override
    public final p_2<? extends Object> apply(Object value) {
        return (p_2) Invoker.invokeChecked(mapper, "$tmp0", value, "p0", value);
    }
}
