/*
 * Marks the provider as prefetched and returns the items array of the given JSON object. The flag
 * is set before the array is read, so it stays set even if reading the items fails.
 */
package app.feed3;

import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

public final class RelatedItemsCallable implements Callable {
    public final JsonElement element;
    public final HomeFeedProvider provider;

    public RelatedItemsCallable(HomeFeedProvider provider, JsonElement element) {
        this.provider = provider;
        this.element = element;
    }

    @Override
    public final Object call() {
        this.provider.prefetched = true;
        return this.element.getAsJsonObject().get("items").getAsJsonArray();
    }
}
