/*
 * Pulls the string id field out of a JSON object response. createPageSet uses it to turn its
 * response into the new page set's id.
 */
package app.api;

import app.functions.ValueMapper;

import com.google.gson.JsonElement;

public final class IdExtractor implements ValueMapper {
    @Override
    public final Object apply(Object obj) {
        return ((JsonElement) obj).getAsJsonObject().get("id").getAsString();
    }
}
