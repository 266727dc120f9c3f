package contentcache;

/** The content cache's index the app graph keeps one of (ContentCacheIndexProvider makes it). */
public final class ContentCacheIndex {
}
