package app.dialogs

/*
 * Paged lists (search results, catalog pages) keep in the flag that otherwise marks cached data
 * whether a further page follows (Success) or is being loaded (Loading).
 */

/** Whether more pages follow this one. */
val <T> Resource<T>.hasMore: Boolean
    get() = cached

/**
 * The same data as Loading, so it stays shown while the request runs; loadingMore marks the load
 * of a further page rather than of the first one.
 */
fun <T> Resource<T>.asLoading(loadingMore: Boolean = false): Resource.Loading<T> =
    Resource.Loading(getData(), loadingMore)
