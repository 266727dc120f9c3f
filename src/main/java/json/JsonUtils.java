package json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Lenient reads from the server's JSON: a missing member, a JSON null or a null element gives the
 * default instead of an exception. A name may be a dotted path ("UserFollowers.IsFollowing") into
 * nested objects.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The member at the dotted path, or null when any step is missing, null or not an object. */
    private static JsonElement find(JsonElement element, String path) {
        JsonElement current = element;
        for (String name : path.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(name);
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    public static String getString(JsonElement element, String name, String defaultValue) {
        JsonElement value = find(element, name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : defaultValue;
    }

    /** The first of the names that is present, e.g. the PascalCase and the camelCase spelling. */
    public static String getString(JsonElement element, String defaultValue, String... names) {
        for (String name : names) {
            JsonElement value = find(element, name);
            if (value != null && value.isJsonPrimitive()) {
                return value.getAsString();
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(JsonElement element, String name) {
        JsonElement value = find(element, name);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    public static long getLong(JsonElement element, String name, long defaultValue) {
        JsonElement value = find(element, name);
        return value != null && value.isJsonPrimitive() ? value.getAsLong() : defaultValue;
    }

    public static JsonArray getArray(String name, JsonElement element) {
        JsonElement value = find(element, name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : null;
    }

    /** The first of the names that holds an object, or null. */
    public static JsonObject getObject(JsonObject object, String... names) {
        for (String name : names) {
            JsonElement value = find(object, name);
            if (value != null && value.isJsonObject()) {
                return value.getAsJsonObject();
            }
        }
        return null;
    }

    /** Removes the JSON nulls from the object and from every object and array inside it. */
    public static void sanitize(JsonObject object) {
        ArrayList<String> nulls = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                nulls.add(entry.getKey());
            } else {
                sanitize(value);
            }
        }
        for (String name : nulls) {
            object.remove(name);
        }
    }

    private static void sanitize(JsonElement element) {
        if (element.isJsonObject()) {
            sanitize(element.getAsJsonObject());
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = array.size() - 1; i >= 0; i--) {
                JsonElement item = array.get(i);
                if (item == null || item.isJsonNull()) {
                    array.remove(i);
                } else {
                    sanitize(item);
                }
            }
        }
    }

    /** The values as a JSON array: numbers and booleans as such, anything else as its string. */
    public static JsonArray toJsonArray(Collection<?> values) {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            if (value instanceof Number) {
                array.add(new JsonPrimitive((Number) value));
            } else if (value instanceof Boolean) {
                array.add(new JsonPrimitive((Boolean) value));
            } else {
                array.add(value == null ? null : new JsonPrimitive(value.toString()));
            }
        }
        return array;
    }
}
