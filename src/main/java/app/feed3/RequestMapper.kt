package app.feed3

import feed.FeedItemModel

/**
 * Drops from a loaded page the rows the feed already holds (same key), so a page that overlaps the
 * previous one adds no duplicates.
 */
class RequestMapper(private val feed: BaseFeed) : io.reactivex.functions.Function<List<FeedItemModel>, List<FeedItemModel>> {
    override fun apply(list: List<FeedItemModel>): List<FeedItemModel> {
        val known = feed.getLoadedData().mapNotNullTo(HashSet()) { it.key }
        return list.filter { it.key == null || !known.contains(it.key) }
    }
}
