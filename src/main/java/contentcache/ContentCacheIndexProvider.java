package contentcache;

import dagger.internal.Factory;

/** Makes a new ContentCacheIndex on each get() (the app graph wraps it in a single-instance provider). */
public final class ContentCacheIndexProvider implements Factory<ContentCacheIndex> {

    public static final class IndexProviderHolder {
        public static final ContentCacheIndexProvider INSTANCE = new ContentCacheIndexProvider();
    }

    @Override
    public ContentCacheIndex get() {
        return new ContentCacheIndex();
    }
}
