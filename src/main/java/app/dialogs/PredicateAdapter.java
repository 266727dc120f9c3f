/*
 * Adapts a wrapped Function1 to an RxJava Predicate; test passes the item and that function to
 * v_2.a and unboxes the Boolean result.
 */
package app.dialogs;

import callbacks.DialogCallbacks;
import j1.v_2;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Predicate;

public final class PredicateAdapter implements Predicate, DialogCallbacks.Callback {
    public final Object function;

    public PredicateAdapter(Object obj) {
        this.function = obj;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Boolean) v_2.a((Function1) this.function, "$tmp0", obj, "p0", obj)).booleanValue();
    }
}
