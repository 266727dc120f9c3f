package app.feed3;

import java.util.List;

import app.dialogs.NetworkUtils;
import rx.Stream;
import rxfunctions.Mapper;
import rxmain.MainScheduler;
import rxobservable.CallableStream;

/**
 * Offline, the list passes through unchanged. Online, missing thumbnails are resolved and
 * preloaded, and the list is then emitted on the main scheduler.
 */
public final class ImagePrefetchMapper implements Mapper {
    public final List items;
    public final HomeFeedProvider provider;

    public ImagePrefetchMapper(HomeFeedProvider provider, List items) {
        this.provider = provider;
        this.items = items;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        HomeFeedProvider homeFeedProvider = this.provider;
        if (!NetworkUtils.isConnected()) {
            return Stream.of(list);
        }
        return new CallableStream<>(new HomeFeedThumbnailTask(homeFeedProvider, this.items, list)).observeOn(MainScheduler.get());
    }
}
