/*
 * Rx mapping step that passes each input to a wrapped Kotlin function through
 * Invoker.invokeChecked and casts the result to Resource.
 */
package app.mapping;

import io.reactivex.functions.Function;

import functions.Invoker;

import kotlin.jvm.functions.Function1;

import app.dialogs.Resource;

public final class ResultMapper implements Function {
    public final Function1 source;

    public ResultMapper(ResourceResultFunction source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object p0) {
        // If the function returns anything other than a Resource, this cast throws a
        // ClassCastException.
        return (Resource) Invoker.invokeChecked(source, "$tmp0", p0, "p0", p0);
    }
}
