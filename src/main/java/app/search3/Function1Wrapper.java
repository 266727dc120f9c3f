package app.search3;

/**
 * Adapts ow.l_2 to ev.i_2. apply passes its argument unchanged to invoke and returns invoke's
 * result.
 */
public final class Function1Wrapper implements ev.i_2 {
    public final ow.l_2 function;

    /**
     * The ServiceFetchLambda is stored as ow.l_2, so ServiceFetchLambda must be an ow.l_2.
     */
    public Function1Wrapper(ServiceFetchLambda function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        return function.invoke(o);
    }
}
