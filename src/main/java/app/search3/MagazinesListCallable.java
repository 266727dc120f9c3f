/*
 * Returns the magazine categories for the default filter. They come from the shared filter cache
 * when it holds a non-empty list; otherwise they are fetched from the catalog service and stored
 * back. Everything runs under the cache's lock, so a concurrent caller waits and then finds the
 * stored list.
 */
package app.search3;

import app.catalog3.FilterCache;
import app.search.Category;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MagazinesListCallable implements Callable {
    @Override
    public final List<Category> call() {
        FilterCache filterCache = FilterCache.getInstance();
        synchronized (filterCache.magazinesCache) {
            androidx.collection.LruCache<NewspaperFilter, List<Category>> magCache = filterCache.magazinesCache;
            NewspaperFilter filter = FilterCache.defaultFilter;
            List mags = magCache.get(filter);
            // An empty cached list counts as missing, so an empty result is fetched again on every
            // call.
            if (mags == null || mags.isEmpty()) {
                mags = filterCache.service.getCategories(filter, false, false);
                // If storing throws IllegalStateException, the error is logged and magCache.remove is
                // called for the filter. The fetched list is still returned.
                try {
                    magCache.put(filter, mags);
                } catch (IllegalStateException e) {

                    Logger.logException(e);

                    magCache.remove(filter);
                }
            }
            // Returns a copy, so callers cannot change the list held in the cache.
            return new ArrayList(mags);
        }
    }
}
