package app.api;

import app.convert.Conversions;
import app.functions.ValueMapper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * Maps a JSON array of strings to SearchTerm objects. A null element gives an empty list.
 */
public final class RecommendationListMapper implements ValueMapper, Conversions.Converter {
    @Override
    public Object apply(Object obj) {
        JsonArray asJsonArray;
        JsonElement jsonElement = (JsonElement) obj;
        ArrayList arrayList = new ArrayList<>();
        // getAsJsonArray throws for JSON that is not an array, so only null input reaches the
        // empty-list fallback.
        if (jsonElement != null && (asJsonArray = jsonElement.getAsJsonArray()) != null) {
            ArrayList arrayList2 = new ArrayList(asJsonArray.size());
            for (int i = 0; i < asJsonArray.size(); i++) {
                arrayList2.add(new SearchRequests.SearchTerm(asJsonArray.get(i).getAsString()));
            }
            return arrayList2;
        }
        return arrayList;
    }
}
