package app.search2;

/**
 * One answer of the search list's loaders: the data the list is rebuilt from.
 */
public class SearchResultBatch<T> {
    public T data;
}
