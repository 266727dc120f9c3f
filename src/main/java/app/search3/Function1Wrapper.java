package app.search3;

/**
 * Adapts Function1 to Function. apply passes its argument unchanged to invoke and returns invoke's
 * result.
 */
public final class Function1Wrapper implements io.reactivex.functions.Function {
    public final kotlin.jvm.functions.Function1 function;

    /**
     * The ServiceFetchLambda is stored as Function1, so ServiceFetchLambda must be a Function1.
     */
    public Function1Wrapper(ServiceFetchLambda function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        return function.invoke(o);
    }
}
