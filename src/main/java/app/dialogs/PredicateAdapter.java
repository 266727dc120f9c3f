package app.dialogs;

import callbacks.DialogCallbacks;
import invoke.Invocations;
import lambdas.UnaryFunction;
import rxfunctions.Predicate;

public final class PredicateAdapter implements Predicate, DialogCallbacks.Callback {
    public final Object function;

    public PredicateAdapter(Object obj) {
        this.function = obj;
    }

    @Override
    public final boolean test(Object obj) {
        // function must be a UnaryFunction returning a non-null Boolean, or the cast or the
        // unboxing throws.
        return ((Boolean) Invocations.invokeChecked((UnaryFunction) this.function, "$tmp0", obj, "p0", obj)).booleanValue();
    }
}
