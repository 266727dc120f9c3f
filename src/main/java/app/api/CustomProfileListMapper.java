/*
 * Converts a JSON response into a list of custom profiles, parsing each array element in order
 * with CustomProfileFactory.Parser.
 */
package app.api;

import app.functions.ValueMapper;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileFactory;

import java.util.ArrayList;
import java.util.Iterator;

public final class CustomProfileListMapper implements ValueMapper {
    @Override
    public final Object apply(Object obj) {
        ArrayList arrayList = new ArrayList();
        JsonElement jsonElement = (JsonElement) obj;
        // Any element that is not a JSON array, such as a JsonObject or JsonNull, gives an empty
        // list instead of an error.
        if (jsonElement.isJsonArray()) {
            Iterator<JsonElement> it = jsonElement.getAsJsonArray().iterator();
            while (it.hasNext()) {
                arrayList.add(CustomProfileFactory.Parser.parse(it.next()));
            }
        }
        return arrayList;
    }
}
