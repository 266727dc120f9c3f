/*
 * Loads the home feed, or a collection's feed, in both directions using server page tokens:
 * loadData goes forward from lastToken and loadPrevious goes backward from firstToken, both
 * through loadFeed. Offline, loadFeed reads an offline source through RelatedStoriesMapper. On a
 * first online load with a stored token it tries that token through TokenFeedLoader. Otherwise
 * fetchFeedPage requests a page, which HomeFeedResponseMapper maps. The mappers share this
 * object's tokens, flags and tracked sections; reset clears all of them except prefetched.
 */
package app.feed3;

import android.content.Context;
import collections.CollectionInfo;
import com.evsanor.pressreader.android.core.Service;

import com.google.android.gms.internal.ads.kr_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import api.NewsReleaseFilterFactory;
import app.dialogs.NetworkUtils;
import app.di2.AppContainer;
import app.di2.ComponentHolder;
import feed.FeedItemModel;
import logging.Logger;
import preview.ArticlePreviewLayoutManager;
import io.reactivex.Observable;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import streams.StreamUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public final class HomeFeedProvider extends PagedFeedBase {
    /**
     * Used by HomeFeedThumbnailTask to resolve missing thumbnails; it must be set before
     * prepareData runs online.
     */
    public ArticlePreviewLayoutManager subscription;
    public String feedKey;
    /**
     * Set when a forward page is empty or fails, or when a stored token is resumed; while
     * connected, this flag alone decides isEndReached.
     */
    public boolean exhausted;
    /**
     * Token for the next forward page; each forward response updates it, and it is also stored in
     * preferences as last_home_feed_token.
     */
    public String lastToken;
    /**
     * Token for the next backward page, taken from a response when unset or when loading backward.
     */
    public String firstToken;
    /**
     * Set once the offline source has been read; with no connection this makes isEndReached true.
     */
    public boolean prefetched;
    public HomeFeedSection oldestSection;
    public HomeFeedSection newestSection;
    public HomeFeedSection firstSection;

    public HomeFeedProvider(String feedKey) {
        super(kr_2.a());
        this.feedKey = feedKey;
        ComponentHolder.instance.injectHomeFeed(this);
    }

    /** The collection whose feed this is; null for the home feed. */
    public CollectionInfo collectionInfo;

    /** The feed of a collection of the service: the home feed keyed by the collection. */
    public HomeFeedProvider(Service service, CollectionInfo collection) {
        super(service);
        this.collectionInfo = collection;
        // For example, a collection whose id is 42 gets the key "collection_42".
        this.feedKey = "collection_" + collection.getId();
        ComponentHolder.instance.injectHomeFeed(this);
    }

    /**
     * Reads the cached array, if the file opens, and rewrites the file as one merged array. For
     * example, cached [x, y] and new [a] give [x, y, a] forward and [a, x, y] otherwise. A file
     * that cannot be opened is reported and treated as empty, so the file then holds only the new
     * items. Cache type 0 selects homefeed_cache; any other value selects related_stories_cache.
     */
    public static void appendToCache(JsonArray items, int direction, int cacheType) throws IOException {
        String fileName = cacheType == 0 ? "homefeed_cache" : "related_stories_cache";
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = AppContainer.getInstance().appContext.openFileInput(fileName);
        } catch (Exception e) {
            Logger.report(e);
        }
        JsonArray merged = new JsonArray();
        if (fileInputStream != null) {
            StringBuilder contents = StreamUtils.readFully(fileInputStream);
            JsonArray asJsonArray = new JsonParser().parse(contents.toString()).getAsJsonArray();
            // Items loaded with direction 1 go after the cached ones, the others before them
            if (direction == 1) {
                asJsonArray.addAll(items);
            } else {
                merged = new JsonArray();
                merged.addAll(items);
            }
            merged.addAll(asJsonArray);
        } else {
            merged.addAll(items);
        }
        // MODE_PRIVATE replaces the whole file with the merged array.
        FileOutputStream openFileOutput = AppContainer.getInstance().appContext.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            openFileOutput.write(merged.toString().getBytes());
        } finally {
            openFileOutput.close();
        }
    }

    @Override
    public final Observable<List<FeedItemModel>> loadData() {
        return loadFeed(this.lastToken, 1, false);
    }

    @Override
    public final HashMap<String, String> createParams() {
        HomeFeedParams homeFeedParams = new HomeFeedParams();
        homeFeedParams.put("comment", "LatestByAll");
        return homeFeedParams;
    }

    @Override
    public final String getType() {
        return "topnews";
    }

    @Override
    public final boolean isEndReached() {
        // True when offline after the offline source was read, or whenever exhausted is set.
        return !NetworkUtils.isConnected() && this.prefetched || this.exhausted;
    }

    @Override
    public final Observable<List<FeedItemModel>> prepareData(List<FeedItemModel> list) {
        return super.prepareData(list).flatMap(new ImagePrefetchMapper(this, list));
    }

    @Override
    public final void saveToCache(JsonArray items, int direction, int cacheType) {
        // IO failures of the cache write are reported and swallowed, so the loading chain
        // continues.
        try {
            appendToCache(items, direction, cacheType);
        } catch (IOException e) {
            Logger.report(e);
        }
    }

    @Override
    public final void reset() {
        this.exhausted = false;
        this.firstToken = null;
        this.lastToken = null;
        this.oldestSection = null;
        this.newestSection = null;
        this.firstSection = null;
    }

    @Override
    public final Observable<List<FeedItemModel>> loadPrevious() {
        return loadFeed(this.firstToken, -1, false);
    }

    public final Observable loadFeed(String token, int direction, boolean refresh) {
        // With no connection the offline source is read on the computation scheduler and mapped by
        // RelatedStoriesMapper, whatever the token.
        if (!NetworkUtils.isConnected()) {
            return new SingleFlatMapObservable<>(new SingleFromCallable<>(new OfflineFeedSource()).observeOn(Schedulers.computation()), new RelatedStoriesMapper(this, direction));
        }
        // The stored token is tried only while nothing is loaded. Its fetch is wrapped in
        // SingleOnErrorReturn and handed to TokenFeedLoader, which keeps the requested token for a
        // later retry.
        if (this.loadedData.isEmpty()) {
            String savedToken = AppContainer.getInstance().getLanguageConfig().prefs.getString("last_home_feed_token", null);
            if (savedToken != null) {
                return new SingleFlatMapObservable<>(new SingleOnErrorReturn<>(NewsReleaseFilterFactory.fetchHomeFeed(direction, 0, savedToken, this.feedKey, refresh).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()), new android.support.v4.media.session.g_2(), null), new TokenFeedLoader(this, direction, refresh, savedToken, token));
            }
        }
        return fetchFeedPage(token, direction, refresh);
    }

    public final ObservableOnErrorReturn fetchFeedPage(String token, int direction, boolean refresh) {
        // Requests one page in the given direction. cache() shares the single network call, the
        // request runs on the io scheduler and mapping runs on the computation scheduler. Any
        // error in the request or the mapping is replaced by HomeFeedErrorHandler's EmptyStateItem
        // list.
        return new ObservableOnErrorReturn<>(new SingleFlatMapObservable<>(NewsReleaseFilterFactory.fetchHomeFeed(direction, 20, token, this.feedKey, refresh).cache().subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()), new HomeFeedResponseMapper(this, direction)), new HomeFeedErrorHandler(this, direction));
    }
}
