package app.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

/**
 * Reads the server's search history (fts/GetHistory): the texts searched, newest first as the
 * server lists them. An entry is a string or an object carrying it under "Text"; other entries
 * are skipped, and an answer that is not a list (or holds it under "Items") gives none.
 */
public final class PrefsConfig implements Function<JsonElement, List<String>> {
    @Override
    public List<String> apply(JsonElement json) {
        List<String> result = new ArrayList<>();
        JsonArray items = null;
        if (json != null && json.isJsonArray()) {
            items = json.getAsJsonArray();
        } else if (json != null && json.isJsonObject()) {
            JsonElement inner = json.getAsJsonObject().get("Items");
            if (inner == null) {
                inner = json.getAsJsonObject().get("items");
            }
            if (inner != null && inner.isJsonArray()) {
                items = inner.getAsJsonArray();
            }
        }
        if (items == null) {
            return result;
        }
        for (JsonElement item : items) {
            if (item.isJsonPrimitive()) {
                result.add(item.getAsString());
            } else if (item.isJsonObject()) {
                String text = JsonUtils.getString(item, null, "Text", "text");
                if (text != null) {
                    result.add(text);
                }
            }
        }
        return result;
    }
}
