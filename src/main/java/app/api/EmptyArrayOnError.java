/*
 * Rx error-recovery function that ignores the Throwable and returns a new empty JsonArray each
 * time.
 */
package app.api;

import com.google.gson.JsonArray;

public final class EmptyArrayOnError implements io.reactivex.functions.Function {

    @Override
    public final Object apply(Object in) {
        Throwable ex = (Throwable) in;
        return new JsonArray();
    }
}
