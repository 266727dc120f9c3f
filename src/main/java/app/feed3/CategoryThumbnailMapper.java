package app.feed3;

import java.util.List;

import app.dialogs.NetworkUtils;
import rx.Stream;
import rxfunctions.Mapper;
import rxmain.MainScheduler;
import rxobservable.CallableStream;

/**
 * Offline, the list passes through unchanged. Online, missing category thumbnails are resolved and
 * preloaded, and the list is emitted on the main scheduler.
 */
public final class CategoryThumbnailMapper implements Mapper {
    public final List items;
    public final CategoryFeed categoryFeed;

    public CategoryThumbnailMapper(CategoryFeed categoryFeed, List items) {
        this.categoryFeed = categoryFeed;
        this.items = items;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        CategoryFeed feed = this.categoryFeed;
        if (!NetworkUtils.isConnected()) {
            return Stream.of(list);
        }
        return new CallableStream<>(new CategoryThumbnailTask(feed, this.items, list)).observeOn(MainScheduler.get());
    }
}
