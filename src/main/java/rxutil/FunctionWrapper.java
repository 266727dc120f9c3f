package rxutil;

import kotlin.jvm.functions.Function1;

/**
 * An RxJava Function over a Kotlin function. Kind 0 passes the value as it is; kind 1 expects the
 * function to give a SingleSource (flatMap's mapper) and passes that on, checked non-null.
 */
public final class FunctionWrapper<T, R> implements io.reactivex.functions.Function<T, R> {
    private final int kind;
    private final Function1<T, ?> function;

    public FunctionWrapper(int kind, Function1<T, ?> function) {
        this.kind = kind;
        this.function = function;
    }

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T value) {
        Object result = function.invoke(value);
        if (kind == 1 && result == null) {
            throw new NullPointerException("The mapper function returned a null SingleSource");
        }
        return (R) result;
    }
}
