package json;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON object as a map of names to values (strings, numbers, lists, maps).
 */
public class JsonObject extends HashMap<String, Object> {

    public static String serialize(Map<String, ?> map, JsonStyle style) {
        return new Gson().toJson(map);
    }
}
