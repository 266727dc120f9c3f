package app.feed3;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonArray;

import feed.FeedItemModel;
import io.reactivex.Observable;

import java.util.List;

public abstract class PagedFeedBase extends BaseFeed {
    public PagedFeedBase(Service service) {
        super(service);
    }

    /**
     * Loads the page that comes before the first one loaded, for backward paging.
     */
    public abstract Observable<List<FeedItemModel>> loadPrevious();

    /**
     * Keeps the items of a loaded page (in the paging direction) in the feed's offline cache of the
     * given type, so the feed can be read again without a connection.
     */
    public abstract void saveToCache(JsonArray items, int direction, int cacheType);
}
