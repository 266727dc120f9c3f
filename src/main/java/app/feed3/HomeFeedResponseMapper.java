/*
 * Maps one home feed response. It records the page tokens from meta. Then it either sends the
 * items on to FeedItemsMapper, after caching them or after requesting data for articles sent
 * without it, or, for an empty page, emits a trailing header and an EmptyStateItem. All of its
 * state lives on the shared HomeFeedProvider.
 */
package app.feed3;

import com.google.android.gms.internal.ads.lr_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.di2.AppContainer;
import feeditems.EmptyStateItem;
import feeditems.SectionHeaderItem;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class HomeFeedResponseMapper implements Function {
    public final int direction;
    public final HomeFeedProvider provider;

    public HomeFeedResponseMapper(HomeFeedProvider provider, int direction) {
        this.provider = provider;
        this.direction = direction;
    }

    @Override
    public final Object apply(Object obj) {
        HomeFeedProvider homeFeedProvider = this.provider;
        // feedKey is cleared on every response, so later fetches from this provider pass a null
        // key unless feedKey is set again.
        homeFeedProvider.feedKey = null;
        JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
        JsonObject meta = asJsonObject.getAsJsonObject("meta");
        // Once set, firstToken moves only on backward pages and lastToken only on forward pages,
        // so each end of the loaded range keeps its own token; a missing or null token never
        // overwrites. The forward token is saved for loadFeed to try on a later first load.
        if ((homeFeedProvider.firstToken == null || this.direction == -1) && meta.has("firstToken") && !meta.get("firstToken").isJsonNull()) {
            homeFeedProvider.firstToken = meta.get("firstToken").getAsString();
        }
        if ((homeFeedProvider.lastToken == null || this.direction == 1) && meta.has("lastToken") && !meta.get("lastToken").isJsonNull()) {
            homeFeedProvider.lastToken = meta.get("lastToken").getAsString();
            AppContainer.getInstance().getLanguageConfig().prefs.edit().putString("last_home_feed_token", homeFeedProvider.lastToken).apply();
        }
        JsonArray asJsonArray = asJsonObject.getAsJsonArray("items");
        if (asJsonArray.size() > 0) {
            // Articles sent without their data are requested separately
            HashSet hashSet = new HashSet();
            Iterator it = asJsonArray.iterator();
            while (it.hasNext()) {
                JsonObject itemObject = ((JsonElement) it.next()).getAsJsonObject();
                String asString = itemObject.get("id").getAsString();
                if (itemObject.get("type").getAsInt() == 1 && (itemObject.get("data") == null || itemObject.get("data").isJsonNull())) {
                    hashSet.add(asString);
                }
            }
            Single source;
            // With nothing to fetch, the page goes straight to FeedCacheWriter and is cached
            // before mapping. Otherwise the collected ids, deduplicated by the set, are requested
            // with createParams, and the result is passed with the page to ArticleDataMerger.
            if (hashSet.size() == 0) {
                source = new SingleFromCallable<>(new FeedCacheWriter(homeFeedProvider, asJsonArray, this.direction));
            } else {
                Single articles = homeFeedProvider.requestArticles(hashSet, homeFeedProvider.createParams()).observeOn(Schedulers.computation());
                source = new SingleMap<>(articles, new ArticleDataMerger(homeFeedProvider, asJsonArray, this.direction));
            }
            lr_2 parser = new lr_2();
            return new SingleMap<>(source, new FeedItemsMapper(homeFeedProvider, this.direction, parser)).toObservable();
        }
        // An empty forward page marks the end. The still open newest section gets its trailing
        // header, when its type is 7, 6, 4 or 0, before the EmptyStateItem.
        if (this.direction == 1) {
            homeFeedProvider.exhausted = true;
        }
        ArrayList arrayList = new ArrayList();
        HomeFeedSection homeFeedSection = homeFeedProvider.newestSection;
        if (homeFeedSection != null) {
            int type = homeFeedSection.type;
            if (type == 7 || type == 6 || type == 4 || type == 0) {
                arrayList.add(new SectionHeaderItem(homeFeedSection));
            }
        }
        arrayList.add(new EmptyStateItem());
        return Observable.just(arrayList);
    }
}
