package bookmarkstore;

/** The graph's store of bookmarks (one per graph, BookmarkStoreFactory); playback takes it. */
public final class BookmarkStore {
}
