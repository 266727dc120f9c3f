/*
 * Lets a Kotlin function serve as an RxJava mapper: apply passes its input to
 * Invoker.invokeChecked with that function and casts the result to URL.
 */
package functions;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import java.net.URL;

public final class UrlMapper implements Function {
    public final Function1 function;

    public UrlMapper(UrlHelper.UrlFunction urlFunction) {
        this.function = urlFunction;
    }

    @Override
    public final Object apply(Object obj) {
        return (URL) Invoker.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
    }
}
