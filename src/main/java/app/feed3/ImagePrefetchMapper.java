/*
 * Decides how the home feed's prepared list is delivered. Offline it is emitted at once. Online,
 * HomeFeedThumbnailTask first fills missing article thumbnails from the original items, and the
 * unchanged list is then delivered on the Android main thread.
 */
package app.feed3;

import java.util.List;

import app.dialogs.NetworkUtils;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableFromCallable;

public final class ImagePrefetchMapper implements Function {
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
            return Observable.just(list);
        }
        return new ObservableFromCallable<>(new HomeFeedThumbnailTask(homeFeedProvider, this.items, list)).observeOn(AndroidSchedulers.mainThread());
    }
}
