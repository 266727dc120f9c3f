/*
 * Rx function that returns the response object's "items" member, or null when that member is
 * absent.
 */
package app.api;

import com.google.gson.JsonElement;

public final class ItemsExtractor implements io.reactivex.functions.Function {

    @Override
    public final Object apply(Object in) {
        return ((JsonElement) in).getAsJsonObject().get("items");
    }
}
