/*
 * Supplies a FeaturedContentRepository fed by recent search history. Each get() makes a new
 * repository around a deferred Single, and when that Single is subscribed it turns each id from
 * the search history manager into a publication item.
 */
package app.di2;

import java.util.ArrayList;
import java.util.List;

import content.FeaturedItem;
import featured.FeaturedContentRepository;
import io.reactivex.Single;
import searchhistory.SearchHistoryManager;

/** A FeaturedContentRepository whose content is the publications of the search history, on each get(). */
public final class FeaturedContentRepositoryFactory implements inject.Provider<FeaturedContentRepository> {
    public final CacheModule module;
    public final SearchHistoryManager searchHistoryManager;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider appConfigurationProvider;
    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider hotspotControllerProvider;

    @SuppressWarnings("rawtypes")
    public FeaturedContentRepositoryFactory(CacheModule module, SearchHistoryManager searchHistoryManager,
                                            javax.inject.Provider appConfigurationProvider, javax.inject.Provider hotspotControllerProvider) {
        this.module = module;
        this.searchHistoryManager = searchHistoryManager;
        this.appConfigurationProvider = appConfigurationProvider;
        this.hotspotControllerProvider = hotspotControllerProvider;
    }

    @Override
    public FeaturedContentRepository get() {
        // Single.fromCallable runs the lambda on each subscription, not when get() runs, so every
        // subscriber reads the history as it stands then.
        return new FeaturedContentRepository(Single.fromCallable(() -> {
            List<FeaturedItem> items = new ArrayList<>();
            // An empty history yields an empty list rather than an error, and items keep
            // getRecent()'s order: ids [a, b] give Publication(a), Publication(b).
            for (String cid : searchHistoryManager.getRecent()) {
                items.add(new FeaturedItem.Publication(cid, null));
            }
            return items;
        }));
    }
}
