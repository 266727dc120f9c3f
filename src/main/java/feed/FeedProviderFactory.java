package feed;

import dagger.internal.Factory;

/** Makes a Feed on each get(); it holds no state, so one factory instance serves every graph. */
public final class FeedProviderFactory implements Factory<Feed> {

    public static final class Holder {
        public static final FeedProviderFactory INSTANCE = new FeedProviderFactory();
    }

    @Override
    public Feed get() {
        return new Feed();
    }
}
