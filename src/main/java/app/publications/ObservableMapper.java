package app.publications;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import functions.Invoker;
import kotlin.jvm.functions.Function1;

public final class ObservableMapper implements Function<Object, ObservableSource<? extends Object>> {

    public final Function1 mapper;
    public ObservableMapper(Function1 function) {
        super();
        this.mapper = function;
    }

    /**
     * Casting to ObservableSource throws ClassCastException if mapper returns another type, while a null result
     * passes the cast.
     */
    @Override
    public final ObservableSource<? extends Object> apply(Object value) {
        return (ObservableSource) Invoker.invokeChecked(mapper, "$tmp0", value, "p0", value);
    }
}
