package contentcache;

/** The content cache's data the app graph keeps one of (ContentCacheDataProvider makes it). */
public final class ContentCacheData {
}
