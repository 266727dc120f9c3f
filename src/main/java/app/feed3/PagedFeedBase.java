package app.feed3;

import com.evsanor.pressreader.android.core.Service;

import feeditems.FeedItemModel;
import rx.Stream;

import java.util.List;

public abstract class PagedFeedBase extends BaseFeed {
    public PagedFeedBase(Service service) {
        super(service);
    }

    /**
     * Loads the page that comes before the first one loaded, for backward paging.
     */
    public abstract Stream<List<FeedItemModel>> loadPrevious();
}
