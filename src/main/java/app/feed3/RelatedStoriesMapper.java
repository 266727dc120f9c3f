/*
 * Maps a JSON object that holds items and relatedStories arrays into feed items. The items array,
 * read through RelatedItemsCallable, goes through FeedItemsMapper in the given direction. The
 * mapped list is then passed with the relatedStories array to ChainedFunction. relatedStories is
 * read as soon as apply runs, while the items step runs only when the result is subscribed.
 */
package app.feed3;

import com.google.android.gms.internal.ads.lr_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.newspaper.listeners.ChainedFunction;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;

public final class RelatedStoriesMapper implements Function {
    public final int direction;
    public final HomeFeedProvider provider;

    public RelatedStoriesMapper(HomeFeedProvider provider, int direction) {
        this.provider = provider;
        this.direction = direction;
    }

    @Override
    public final Object apply(Object obj) {
        JsonElement jsonElement = (JsonElement) obj;
        HomeFeedProvider homeFeedProvider = this.provider;
        SingleFromCallable itemsTask = new SingleFromCallable<>(new RelatedItemsCallable(homeFeedProvider, jsonElement));
        JsonArray relatedStories = jsonElement.getAsJsonObject().get("relatedStories").getAsJsonArray();
        lr_2 parser = new lr_2();
        SingleMap mappedItems = new SingleMap<>(itemsTask, new FeedItemsMapper(homeFeedProvider, this.direction, parser));
        return new SingleMap<>(mappedItems, new ChainedFunction(1, relatedStories)).toObservable();
    }
}
