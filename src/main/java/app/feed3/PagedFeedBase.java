package app.feed3;

import com.evsanor.pressreader.android.core.Service;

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
}
