package app.api;

import com.google.gson.JsonArray;

/**
 * The collections when the request failed: none (a fresh empty list); the failure is not passed on.
 */
public final class EmptyCollectionsFallback implements io.reactivex.functions.Function {

    @Override
    public final Object apply(Object in) {
        return new JsonArray();
    }
}
