/*
 * Turns a JSON response into a GiftSample. The element must be a JSON object, and
 * JsonUtils.sanitize is applied to it before the GiftSample constructor reads the same object.
 */
package app.api;

import app.functions.ValueMapper;
import json.JsonUtils;
import app.model.GiftSample;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class GiftMapper implements ValueMapper {
    @Override
    public final Object apply(Object obj) {
        JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
        JsonUtils.sanitize(asJsonObject);
        return new GiftSample(asJsonObject);
    }
}
