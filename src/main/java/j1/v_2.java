package j1;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helper the release build outlined from the app's Rx adapters (MappingFunction, CastFunction,
 * ReplaceAwareCallback): checks the wrapped Kotlin function and its argument for null, naming
 * them as the adapter's parameters, then invokes the function with the argument.
 */
public final class v_2 {
    private v_2() {
    }

    public static Object a(Function1 function, String functionName, Object argument, String argumentName, Object value) {
        Intrinsics.checkNotNullParameter(function, functionName);
        Intrinsics.checkNotNullParameter(argument, argumentName);
        return function.invoke(value);
    }
}
