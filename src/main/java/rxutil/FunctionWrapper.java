package rxutil;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

/**
 * A flatMap mapper over a Kotlin function. Kind 1: the function gives the SingleSource to go on
 * with (checked non-null); kind 0: it gives a plain value, which goes on as a Single of it.
 */
public final class FunctionWrapper<T> implements io.reactivex.functions.Function<T, SingleSource<Object>> {
    private final int kind;
    private final Function1<? super T, ?> function;

    public FunctionWrapper(int kind, Function1<? super T, ?> function) {
        this.kind = kind;
        this.function = function;
    }

    @SuppressWarnings("unchecked")
    @Override
    public SingleSource<Object> apply(T value) {
        Object result = function.invoke(value);
        if (kind == 1) {
            if (result == null) {
                throw new NullPointerException("The mapper function returned a null SingleSource");
            }
            return (SingleSource<Object>) result;
        }
        return Single.just(result);
    }
}
