package app.search2;

/**
 * One answer of the search list's loaders: the data the list is rebuilt from.
 */
public class SearchResultBatch<T> {
    public T data;

    /** The items a remote load found for the query (the catalog's publications), once mapped in. */
    public final Found suggestions = new Found();

    public static final class Found {
        public java.util.List items;
    }
}
