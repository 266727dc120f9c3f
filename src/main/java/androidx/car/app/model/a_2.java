package androidx.car.app.model;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.google.android.gms.internal.ads.kr_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.db.NewspaperComparators;
import app.di2.AppContainer;
import io.reactivex.functions.Function;

/**
 * The app's own mapper that R8 placed in this package (not part of the car app library): the
 * publications a catalog search answered (an array, or the array under items), as the local
 * catalog's issues of the current service; cids the catalog does not hold are left out.
 */
public final class a_2 implements Function<JsonElement, List<CatalogIssue>> {
    @Override
    public List<CatalogIssue> apply(JsonElement answer) {
        List<CatalogIssue> issues = new ArrayList<>();
        JsonArray items = null;
        if (answer != null && answer.isJsonArray()) {
            items = answer.getAsJsonArray();
        } else if (answer != null && answer.isJsonObject()) {
            JsonObject json = answer.getAsJsonObject();
            JsonElement list = json.has("items") ? json.get("items") : json.get("Items");
            if (list != null && list.isJsonArray()) {
                items = list.getAsJsonArray();
            }
        }
        if (items == null) {
            return issues;
        }
        NewspaperComparators catalog = AppContainer.getInstance().getCacheManager();
        for (JsonElement item : items) {
            if (!item.isJsonObject()) {
                continue;
            }
            JsonObject json = item.getAsJsonObject();
            JsonElement cid = json.has("cid") ? json.get("cid") : json.get("Cid");
            if (cid == null || cid.isJsonNull()) {
                continue;
            }
            CatalogIssue issue = catalog.findIssue(kr_2.a(), cid.getAsString());
            if (issue != null) {
                issues.add(issue);
            }
        }
        return issues;
    }
}
