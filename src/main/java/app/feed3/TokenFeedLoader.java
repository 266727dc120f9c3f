/*
 * Handles the result of fetching with the stored last token on a first home feed load. A result
 * other than JsonNull resumes from that token: lastToken takes the stored value, the feed is
 * marked exhausted, and the offline source is mapped through RelatedStoriesMapper, with
 * TokenResetRetry taking over on error. A JsonNull result clears the state and fetches the feed
 * afresh.
 */
package app.feed3;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import app.di2.AppContainer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableOnErrorNext;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;

public final class TokenFeedLoader implements Function {
    public final int direction;
    public final String pageToken;
    public final boolean refresh;
    public final String savedToken;
    public final HomeFeedProvider provider;

    public TokenFeedLoader(HomeFeedProvider provider, int direction, boolean refresh, String savedToken, String pageToken) {
        this.provider = provider;
        this.direction = direction;
        this.refresh = refresh;
        this.savedToken = savedToken;
        this.pageToken = pageToken;
    }

    @Override
    public final Object apply(Object obj) {
        HomeFeedProvider homeFeedProvider = this.provider;
        JsonElement jsonElement = (JsonElement) obj;
        // The saved token could not be used: drop the caches and load from the start
        if (jsonElement == JsonNull.INSTANCE) {
            AppContainer.getInstance().appContext.deleteFile("homefeed_cache");
            AppContainer.getInstance().appContext.deleteFile("related_stories_cache");
            // The stored token becomes an empty string and both loaded lists are emptied before
            // the first page is fetched with an empty token, so that page does not land behind
            // stale items.
            AppContainer.getInstance().getLanguageConfig().prefs.edit().putString("last_home_feed_token", "").apply();
            homeFeedProvider.loadedData.clear();
            homeFeedProvider.loadedArticles.clear();
            return homeFeedProvider.fetchFeedPage("", this.direction, this.refresh);
        }
        homeFeedProvider.lastToken = this.savedToken;
        // Setting exhausted makes isEndReached true, so the feed reports its end after the offline
        // content.
        homeFeedProvider.exhausted = true;
        return new ObservableOnErrorNext<>(new SingleFlatMapObservable<>(new SingleFromCallable<>(new OfflineFeedSource()).observeOn(Schedulers.computation()), new RelatedStoriesMapper(homeFeedProvider, this.direction)), new TokenResetRetry(homeFeedProvider, this.direction, this.pageToken, this.refresh), false);
    }
}
