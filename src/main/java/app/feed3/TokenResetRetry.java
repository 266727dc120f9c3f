/*
 * Recovers from a failure after resuming with the stored token. It forgets lastToken and removes
 * the stored token, because putString with null removes the key. It then runs loadFeed again with
 * the original page token and direction; online, that call finds no stored token and fetches a
 * page directly.
 */
package app.feed3;

import app.di2.AppContainer;
import io.reactivex.functions.Function;

public final class TokenResetRetry implements Function {
    public final int direction;
    public final String pageToken;
    public final boolean refresh;
    public final HomeFeedProvider provider;

    public TokenResetRetry(HomeFeedProvider provider, int direction, String pageToken, boolean refresh) {
        this.provider = provider;
        this.direction = direction;
        this.pageToken = pageToken;
        this.refresh = refresh;
    }

    @Override
    public final Object apply(Object obj) {
        HomeFeedProvider homeFeedProvider = this.provider;
        homeFeedProvider.lastToken = null;
        AppContainer.getInstance().getLanguageConfig().prefs.edit().putString("last_home_feed_token", null).apply();
        return homeFeedProvider.loadFeed(this.pageToken, this.direction, this.refresh);
    }
}
