package bookmarkstore;

/** Makes the graph's BookmarkStore; one shared factory (InstanceHolder.INSTANCE). */
public final class BookmarkStoreFactory implements inject.Provider<BookmarkStore> {

    @Override
    public BookmarkStore get() {
        return new BookmarkStore();
    }

    public static final class InstanceHolder {
        public static final BookmarkStoreFactory INSTANCE = new BookmarkStoreFactory();
    }
}
