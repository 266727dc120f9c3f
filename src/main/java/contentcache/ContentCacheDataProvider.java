package contentcache;

import dagger.internal.Factory;

/** Makes a new ContentCacheData on each get() (the app graph wraps it in a single-instance provider). */
public final class ContentCacheDataProvider implements Factory<ContentCacheData> {

    public static final class ContentProviderHolder {
        public static final ContentCacheDataProvider INSTANCE = new ContentCacheDataProvider();
    }

    @Override
    public ContentCacheData get() {
        return new ContentCacheData();
    }
}
