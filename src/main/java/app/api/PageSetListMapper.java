/*
 * Reads the pageSets array of a JSON object response into PageSetArgs, one per element and in
 * array order. Each entry keeps its id, its issue and its set of page numbers.
 */
package app.api;

import app.functions.ValueMapper;
import content.PageSetArgs;

import com.google.android.gms.internal.play_billing.j4_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;

public final class PageSetListMapper implements ValueMapper {
    public static int sum(int i, int i2, int i3) {
        return j4_2.x(i) + i2 + i3;
    }

    @Override
    public Object apply(Object obj) {
        JsonArray asJsonArray = ((JsonElement) obj).getAsJsonObject().get("pageSets").getAsJsonArray();
        // Sized to the array up front. The order follows the response.
        ArrayList arrayList = new ArrayList(asJsonArray.size());
        for (int i = 0; i < asJsonArray.size(); i++) {
            PageSetArgs pageSetArgs = new PageSetArgs();
            JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
            // id, issue and pages must all be present. For an absent field, get returns null and
            // the next call on it throws.
            pageSetArgs.id = asJsonObject.get("id").getAsString();
            pageSetArgs.issue = asJsonObject.get("issue").getAsString();
            JsonArray asJsonArray2 = asJsonObject.get("pages").getAsJsonArray();
            // An empty pages array leaves pages as PageSetArgs initialises it rather than creating
            // an empty set. The HashSet drops duplicates and order, so [3, 1, 3] becomes {1, 3}.
            if (asJsonArray2.size() > 0) {
                pageSetArgs.pages = new HashSet<>();
                for (int i2 = 0; i2 < asJsonArray2.size(); i2++) {
                    pageSetArgs.pages.add(Integer.valueOf(asJsonArray2.get(i2).getAsInt()));
                }
            }
            arrayList.add(pageSetArgs);
        }
        return arrayList;
    }
}
