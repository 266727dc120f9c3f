package app.api;

import com.google.gson.JsonElement;

/**
 * Takes the user's collections out of the collections answer: its "collections" member when the
 * answer is an object that has one, else the answer as it came (a plain list).
 */
public final class AdsLog implements io.reactivex.functions.Function {

    @Override
    public final Object apply(Object in) {
        JsonElement answer = (JsonElement) in;
        if (answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("collections")) {
            return answer.getAsJsonObject().get("collections");
        }
        return answer;
    }
}
