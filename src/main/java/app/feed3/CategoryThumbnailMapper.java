/*
 * Decides how a category feed's prepared list is delivered. Offline it is emitted at once. Online,
 * CategoryThumbnailTask first fills missing article thumbnails from the original items, and the
 * unchanged list is then delivered on the Android main thread.
 */
package app.feed3;

import java.util.List;

import app.dialogs.NetworkUtils;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableFromCallable;

public final class CategoryThumbnailMapper implements Function {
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
            return Observable.just(list);
        }
        return new ObservableFromCallable<>(new CategoryThumbnailTask(feed, this.items, list)).observeOn(AndroidSchedulers.mainThread());
    }
}
