package app.api;

import app.cyvevan.HotspotClusters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Reads the hotspot map's clusters out of the SponsorshipManager search answer; an answer that is
 * no object gives no hotspots.
 */
public final class NewsReleaseErrorFallback implements Function<JsonElement, HotspotClusters> {
    @Override
    public HotspotClusters apply(JsonElement answer) {
        return HotspotClusters.Companion.parse(answer != null && answer.isJsonObject() ? answer.getAsJsonObject() : new JsonObject());
    }
}
