package app.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Reads the link out of a direct-link answer (v1/gifts/<id>/directlink/, v1/pagesets/...): the
 * answer itself when it is a string, else its Url / Link member; an answer without one is an
 * error.
 */
public final class ErrorFallbackHandler implements Function<JsonElement, String> {
    @Override
    public String apply(JsonElement answer) throws Exception {
        if (answer != null && answer.isJsonPrimitive()) {
            return answer.getAsString();
        }
        if (answer != null && answer.isJsonObject()) {
            JsonObject json = answer.getAsJsonObject();
            for (String key : new String[]{"Url", "url", "Link", "link"}) {
                JsonElement value = json.get(key);
                if (value != null && !value.isJsonNull()) {
                    return value.getAsString();
                }
            }
        }
        throw new IllegalStateException("No link in the answer");
    }
}
