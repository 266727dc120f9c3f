package app.library;

import app.catalog3.FilterCache;

import io.reactivex.functions.Consumer;

/**
 * A bus listener of the catalog caches. Kind 1: a publication was saved or removed (StateEvent),
 * so the FilterCache target drops its issue and filter lists, which show saved states, and its
 * loaded results.
 */
public final class EventCallback implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public EventCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object event) {
        if (kind == 1) {
            FilterCache cache = (FilterCache) target;
            synchronized (cache.filtersCache) {
                cache.filtersCache.evictAll();
            }
            synchronized (cache.issuesCache) {
                cache.issuesCache.evictAll();
            }
            cache.clear();
        }
    }
}
