/*
 * Wraps a Kotlin Function1 as an RxJava mapping function: apply passes its input to
 * Invoker.invokeChecked with the wrapped function and casts the answer to CatalogItem.
 */
package functions;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import app.search.CatalogItem;

public final class CatalogMapper implements Function {
    public final Function1 function;

    public CatalogMapper(CatalogItemFunction catalogItemFunction) {
        this.function = catalogItemFunction;
    }

    @Override
    public final Object apply(Object obj) {
        return (CatalogItem) Invoker.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
    }
}
