/*
 * Wraps a cache write as a Callable. Running it appends a page's JSON items to the homefeed_cache
 * file (cache type 0) in the given direction, then returns the same items for the next mapping
 * step.
 */
package app.feed3;

import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

public final class FeedCacheWriter implements Callable {
    public final int direction;
    public final JsonArray items;
    public final HomeFeedProvider provider;

    public FeedCacheWriter(HomeFeedProvider provider, JsonArray items, int direction) {
        this.provider = provider;
        this.items = items;
        this.direction = direction;
    }

    @Override
    public final Object call() {
        this.provider.saveToCache(this.items, this.direction, 0);
        return this.items;
    }
}
