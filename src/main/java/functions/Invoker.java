package functions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Invokes the Kotlin functions wrapped by the app's Rx adapters (ListMapper, ObservableMapper...):
 * the function and its argument are checked for null first, named as the adapter's parameters.
 */
public final class Invoker {
    private Invoker() {
    }

    public static Object invokeChecked(Function1 function, String functionName, Object argument, String argumentName, Object value) {
        Intrinsics.checkNotNullParameter(function, functionName);
        Intrinsics.checkNotNullParameter(argument, argumentName);
        return function.invoke(value);
    }
}
